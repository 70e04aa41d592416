/*
 * Wraps one Table reference, assigned without copy or check.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.table.bean.Table;

public class TableDeleteEvent {
    public Table table;

    public TableDeleteEvent(Table table) {
        this.table = table;
    }
}
