/*
 * Gives PrinterWriter the 80 mm paper limits: characters per line for each font size, the default
 * line width and the largest image width.
 */
package com.torterex.kewuyou.component.printer;

import java.io.IOException;

/**
 * 80mm打印类
 *
 */

public class PrinterWriter80mm extends PrinterWriter {
    public static final int TYPE_80 = 80;
    /**
     * 初始化打印工具类
     * @throws IOException
     */
    public PrinterWriter80mm() throws IOException {
        super();
    }

    /**
     * 横向打印字符个数，根据字体大小调节
     */
    @Override
    protected int getLineStringWidth(int fontSize) {
        // fontSize 1 allows 23 characters per line; any other value falls through to 47.
        switch (fontSize) {
            case 1:
                return 23;
            default:
                return 47;
        }
    }

    /**
     * 默认打印机可一行打印的长度
     *
     */
    @Override
    protected int getLineWidth() {
        return 24;
    }
    /**
     * 图片最大宽度
     */
    @Override
    protected int getDrawableMaxWidth() {
        return 500;
    }
}
