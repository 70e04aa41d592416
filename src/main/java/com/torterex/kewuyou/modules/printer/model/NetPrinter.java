/*
 * Extends Printer with private fields for ip, port, print_num, paper specification, auto-print,
 * receipt type and bound table ids, and declares no accessors.
 */
package com.torterex.kewuyou.modules.printer.model;

/**
 * class_name：NetPrinter
 * class_describe：网络打印机 model
 */

public class NetPrinter extends Printer {

    private String ip;
    private int port;
    private int print_num;
    private int pager_specification;//打印机规格
    private boolean auto_print;//自动打印
    private int receipt_type;//小票种类
    private String table_ids;//绑定的桌台ids
}
