/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: starts an
 * UPDATE of one model's table.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {

    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    /**
     * The SET assignments, e.g. "Name=?", with their values.
     */
    public Set set(String set, Object... args) {
        return new Set(mType, set, args);
    }
}
