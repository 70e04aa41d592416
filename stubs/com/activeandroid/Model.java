/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: the base of
 * the app's stored classes. Each instance is one row of its class's table, keyed by the "Id"
 * column.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {

    private Long mId;

    public final Long getId() {
        return mId;
    }

    final void setId(Long id) {
        mId = id;
    }

    /**
     * Inserts the row (first save) or updates it (later saves) and returns its id; -1 when the
     * insert fails, e.g. on a UNIQUE conflict.
     */
    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (mId == null) {
            long rowId = db.insert(info.getQuotedName(), null, info.toValues(this));
            if (rowId != -1) {
                mId = rowId;
            }
            return rowId;
        }
        db.update(info.getQuotedName(), info.toValues(this), TableInfo.ID + "=?", new String[]{mId.toString()});
        return mId;
    }

    /**
     * Two models are equal when they are the same stored row: same table, same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Model) || mId == null) {
            return false;
        }
        Model other = (Model) obj;
        return mId.equals(other.mId) && TableInfo.nameOf(getClass()).equals(TableInfo.nameOf(other.getClass()));
    }

    @Override
    public int hashCode() {
        if (mId == null) {
            return super.hashCode();
        }
        return TableInfo.nameOf(getClass()).hashCode() * 31 + mId.hashCode();
    }
}
