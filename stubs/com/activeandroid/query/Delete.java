/*
 * Stand-in for the ActiveAndroid ORM (com.activeandroid), which no registry serves: starts a
 * DELETE; the rows go when the From's execute() runs.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
