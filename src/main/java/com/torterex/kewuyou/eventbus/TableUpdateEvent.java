/*
 * Carries one Table; the public field lets any holder reassign it.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.table.bean.Table;

public class TableUpdateEvent {
    public Table table;

    public TableUpdateEvent(Table table) {
        this.table = table;
    }
}
