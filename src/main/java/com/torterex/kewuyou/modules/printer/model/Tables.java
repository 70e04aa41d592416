/*
 * Maps a table identifier and its display name to a printer, stored as rows of the Tables table
 * through ActiveAndroid.
 */
package com.torterex.kewuyou.modules.printer.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * 打印机座位
 */
@SuppressWarnings("all")
@Table(name = "Tables")
public class Tables extends Model {
    @Column(name = "TableId")
    private String table_id;
    /**
     * Kept as a plain long column rather than a Printer reference, so loading a row gives only the
     * number and looking up the printer is left to the caller.
     */
    @Column(name = "PrinterId")
    private long printer_id;
    @Column(name = "Name")
    private String name;

    public Tables() {
    }

    public Tables(String table_id, long printer_id, String name) {
        this.table_id = table_id;
        this.printer_id = printer_id;
        this.name = name;
    }

    public String getTable_id() {
        return table_id;
    }

    public void setTable_id(String table_id) {
        this.table_id = table_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPrinter_id() {
        return printer_id;
    }

    public void setPrinter_id(long printer_id) {
        this.printer_id = printer_id;
    }
}
