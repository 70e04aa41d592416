/*
 * Holds fixed ESC/POS byte sequences that callers such as AutoPrintReceiver add to a print job
 * list between text chunks. They set alignment, bold, font size and underline, reset the printer
 * and feed lines.
 */
package com.torterex.kewuyou.printer.print;

public class GPrinterCommand {
    //golbal command
    /**
     * 左对齐
     */
    public final static byte[] ALIGN_LEFT = new byte[]{0x1b, 0x61, 0x00};
    /**
     * 居中对齐
     */
    public final static byte[] ALIGN_CENTER = new byte[]{0x1b, 0x61, 0x01};
    /**
     * 右对齐
     */
    public final static byte[] ALIGN_RIGHT = new byte[]{0x1b, 0x61, 0x02};

    /**
     * 加粗ON
     */
    public final static byte[] BOLD_ON = new byte[]{0x1b, 0x45, 0x01};
    /**
     * 加粗OFF
     */
    public final static byte[] BOLD_OFF = new byte[]{0x1b, 0x45, 0x00};

    /**
     * 正常字体
     */
    public final static byte[] FONT_NORMAL = new byte[]{0x1d, 0x21, 0x00};

    public final static byte[] FONT_DOUBLE_HEIGHT = new byte[]{0x1b, 0x21, 0x10};
    /**
     * It has the same leading bytes as FONT_NORMAL, and only the last byte differs.
     * AutoPrintReceiver sends FONT_NORMAL right after its double-size title for that reason.
     */
    public final static byte[] FONT_DOUBLE_WIDTH_HEIGHT = new byte[]{0x1d, 0x21, 0x11};

    /**
     * 初始化打印机
     */
    public final static byte[] INIT = new byte[]{0x1b, 0x40};

    /**
     * 打印并换行
     */
    public final static byte[] LINE_FEED = new byte[]{0xA};

    /**
     * 下划线
     */
    public final static byte[] UNDERLINE_ON = new byte[]{0x1B, 0x2D, 0x02};
    public final static byte[] UNDERLINE_OFF = new byte[]{0x1B, 0x2D, 0x00};
}
