/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: the SET and
 * WHERE parts of an UPDATE, run on SQLite with the values bound as parameters.
 */
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Set {

    private final Class<? extends Model> mType;
    private final String mSet;
    private String mWhere;
    private final List<Object> mSetArgs = new ArrayList<>();
    private final List<Object> mWhereArgs = new ArrayList<>();

    Set(Class<? extends Model> type, String set, Object[] args) {
        mType = type;
        mSet = set;
        if (args != null) {
            mSetArgs.addAll(Arrays.asList(args));
        }
    }

    public Set where(String clause, Object... args) {
        mWhere = clause;
        mWhereArgs.clear();
        if (args != null) {
            mWhereArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public void execute() {
        TableInfo info = TableInfo.get(mType);
        StringBuilder sql = new StringBuilder("UPDATE ").append(info.getQuotedName()).append(" SET ").append(mSet);
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        List<Object> args = new ArrayList<>(mSetArgs);
        args.addAll(mWhereArgs);
        // As in From, arguments keep their SQLite types here, whereas ActiveAndroid passes them as
        // strings.
        ActiveAndroid.getDatabase().execSQL(sql.toString(), From.sqlArgs(args));
    }
}
