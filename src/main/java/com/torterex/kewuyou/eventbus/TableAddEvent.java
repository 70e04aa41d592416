/*
 * Holds one Table in a public field, stored as given.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.table.bean.Table;

public class TableAddEvent {
    public Table table;

    public TableAddEvent(Table table) {
        this.table = table;
    }
}
