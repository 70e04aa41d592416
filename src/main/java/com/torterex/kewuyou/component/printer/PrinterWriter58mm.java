/*
 * Gives PrinterWriter the 58 mm paper limits: characters per line by font size, default line width
 * and largest image width.
 */
package com.torterex.kewuyou.component.printer;

import java.io.IOException;

/**
 * 58mm打印工具类
 */

public class PrinterWriter58mm extends PrinterWriter {
    public static final int TYPE_58 = 58;
    public PrinterWriter58mm() throws IOException {
        super();
    }

    /**
     * 横向打印字符个数，根据字体大小调节
     */
    @Override
    protected int getLineStringWidth(int fontSize) {
        // fontSize 1 gives 15 characters; every other value, including 0, gives 31.
        switch (fontSize) {
            case 1:
                return 15;
            default:
                return 31;
        }
    }

    /**
     * 默认打印机可一行打印的长度
     */
    @Override
    protected int getLineWidth() {
        return 16;
    }

    @Override
    protected int getDrawableMaxWidth() {
        return 380;
    }
}
