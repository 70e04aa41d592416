/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: the FROM part
 * of a SELECT or DELETE on one model's table, run on SQLite with the values bound as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {

    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private String mWhere;
    private final List<Object> mArgs = new ArrayList<>();
    private String mOrderBy;
    private Integer mLimit;
    private Integer mOffset;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    /**
     * A condition with "?" placeholders for args. A second call is joined with AND.
     */
    public From where(String clause, Object... args) {
        mWhere = mWhere == null ? clause : "(" + mWhere + ") AND (" + clause + ")";
        if (args != null) {
            mArgs.addAll(Arrays.asList(args));
        }
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    /** Rows to skip; a negative count skips none. */
    public From offset(int offset) {
        mOffset = offset;
        return this;
    }

    public From limit(int limit) {
        mLimit = limit;
        return this;
    }

    /**
     * A SELECT returns the matching rows as model instances; a DELETE removes them and returns an
     * empty list.
     */
    public <T extends Model> List<T> execute() {
        TableInfo info = TableInfo.get(mType);
        List<T> result = new ArrayList<>();
        if (mDelete) {
            StringBuilder sql = new StringBuilder("DELETE FROM ").append(info.getQuotedName());
            if (mWhere != null) {
                sql.append(" WHERE ").append(mWhere);
            }
            // A DELETE returns an empty list here; ActiveAndroid's execute returns null for a
            // DELETE.
            ActiveAndroid.getDatabase().execSQL(sql.toString(), sqlArgs(mArgs));
            return result;
        }
        Cursor cursor = query(info, "*", true);
        try {
            while (cursor.moveToNext()) {
                result.add(info.<T>load(cursor));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    /** The first matching row, or null. */
    public <T extends Model> T executeSingle() {
        mLimit = 1;
        List<T> rows = execute();
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The number of matching rows. */
    public int count() {
        TableInfo info = TableInfo.get(mType);
        Cursor cursor = query(info, "COUNT(*)", false);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    private Cursor query(TableInfo info, String columns, boolean paged) {
        StringBuilder sql = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(info.getQuotedName());
        if (mWhere != null) {
            sql.append(" WHERE ").append(mWhere);
        }
        if (paged) {
            if (mOrderBy != null) {
                sql.append(" ORDER BY ").append(mOrderBy);
            }
            if (mLimit != null || mOffset != null) {
                sql.append(" LIMIT ").append(mLimit != null ? mLimit : -1);
                if (mOffset != null) {
                    sql.append(" OFFSET ").append(mOffset);
                }
            }
        }
        return rawQuery(sql.toString(), sqlArgs(mArgs));
    }

    static Object[] sqlArgs(List<Object> args) {
        Object[] out = new Object[args.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = TableInfo.toSqlArg(args.get(i));
        }
        return out;
    }

    /**
     * rawQuery that binds each argument with its own type (null, integer, real, blob or text).
     */
    private static Cursor rawQuery(String sql, final Object[] args) {
        // Each argument is bound with its own SQLite type, whereas ActiveAndroid passes every
        // query argument as a string.
        return ActiveAndroid.getDatabase().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                for (int i = 0; i < args.length; i++) {
                    Object arg = args[i];
                    if (arg == null) {
                        query.bindNull(i + 1);
                    } else if (arg instanceof Long || arg instanceof Integer || arg instanceof Short || arg instanceof Byte) {
                        query.bindLong(i + 1, ((Number) arg).longValue());
                    } else if (arg instanceof Float || arg instanceof Double) {
                        query.bindDouble(i + 1, ((Number) arg).doubleValue());
                    } else if (arg instanceof byte[]) {
                        query.bindBlob(i + 1, (byte[]) arg);
                    } else {
                        query.bindString(i + 1, arg.toString());
                    }
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
    }
}
