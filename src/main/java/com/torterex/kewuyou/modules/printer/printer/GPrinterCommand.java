package com.torterex.kewuyou.modules.printer.printer;

/**
 * ESC/POS commands under the names the newer print code uses. They are the same byte arrays as
 * the older printer.print.GPrinterCommand (shared, never to be changed).
 */
public class GPrinterCommand {
    /**
     * 初始化打印机 (ESC @)
     */
    public static final byte[] reset = com.torterex.kewuyou.printer.print.GPrinterCommand.INIT;
    /**
     * 居中对齐
     */
    public static final byte[] center = com.torterex.kewuyou.printer.print.GPrinterCommand.ALIGN_CENTER;
    /**
     * 倍宽倍高字体
     */
    public static final byte[] text_big_size = com.torterex.kewuyou.printer.print.GPrinterCommand.FONT_DOUBLE_WIDTH_HEIGHT;
    /**
     * 正常字体
     */
    public static final byte[] text_normal_size = com.torterex.kewuyou.printer.print.GPrinterCommand.FONT_NORMAL;
    /**
     * 打印并换行
     */
    public static final byte[] print = com.torterex.kewuyou.printer.print.GPrinterCommand.LINE_FEED;
}
