/*
 * Groups printer setting codes as int constants in nested interfaces, covering connection kind,
 * paper width, receipt layer and print scope, and each group uses only 0 and 1.
 */
package com.torterex.kewuyou.modules.printer;

/**
 * 打印机相关常量
 */
public class PrinterConstants {

    public interface PrinterType {
        // 蓝牙
        int BT = 0;
        // 网络
        int NET = 1;
    }

    public interface Pager_Specification {
        // 58mm
        int SPE_58 = 0;
        // 80mm
        int SPE_80 = 1;
    }

    public interface ReceiptType {
        // 单据前景
        int FOREGROUND = 0;
        // 单据背景
        int BACKGROUND = 1;
    }

    public interface PrintArea {
        // 全单打印
        int ALL = 0;
        //部分打印
        int PART = 1;
    }

}
