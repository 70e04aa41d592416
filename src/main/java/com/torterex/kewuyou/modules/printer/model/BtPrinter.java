/*
 * Holds a single private mac string with no accessors and, unlike NetPrinter, does not extend
 * Printer.
 */
package com.torterex.kewuyou.modules.printer.model;

/**
 * class_name：BtPrinter
 * class_describe：蓝牙打印机 model
 */

public class BtPrinter {
    private String mac;
}
