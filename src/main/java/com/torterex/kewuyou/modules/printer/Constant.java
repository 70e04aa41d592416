package com.torterex.kewuyou.modules.printer;

public class Constant {

    //小票类型，前台 or 后台
    public interface ReceiptType {
        int FOREGROUND = 0;
        int BACKGROUND = 1;
    }


    /**
     * class_name：Pager_Specification
     * class_describe：打印机 规格（58mm  or 80mm）
     */

    public interface Pager_Specification {
        int SPE_58 = 0;
        int SPE_80 = 1;
    }
}
