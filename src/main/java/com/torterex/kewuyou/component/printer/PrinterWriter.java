package com.torterex.kewuyou.component.printer;

import android.graphics.Bitmap;

import com.torterex.kewuyou.modules.printer.util.ImageUtils;
import com.torterex.kewuyou.printer.print.PrintPic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * 打印数据生成工具: collects one slip as ESC/POS bytes (text in GBK). The subclasses give the
 * paper's line widths; getData returns everything written since construction.
 */
public abstract class PrinterWriter {

    private static final Charset GBK = Charset.forName("GBK");

    private final ByteArrayOutputStream mBos = new ByteArrayOutputStream();

    /**
     * Starts the slip with ESC @, which resets the printer's modes.
     */
    public PrinterWriter() throws IOException {
        mBos.write(new byte[]{0x1B, 0x40});
    }

    /**
     * 横向打印字符个数，根据字体大小调节 (counted in GBK bytes: a Chinese character takes 2)
     */
    protected abstract int getLineStringWidth(int fontSize);

    /**
     * 默认打印机可一行打印的长度 (in Chinese characters)
     */
    protected abstract int getLineWidth();

    /**
     * 图片最大宽度 (dots)
     */
    protected abstract int getDrawableMaxWidth();

    public void setAlignLeft() throws IOException {
        mBos.write(new byte[]{0x1B, 0x61, 0x00});
    }

    public void setAlignCenter() throws IOException {
        mBos.write(new byte[]{0x1B, 0x61, 0x01});
    }

    public void setEmphasizedOn() throws IOException {
        mBos.write(new byte[]{0x1B, 0x45, 0x01});
    }

    public void setEmphasizedOff() throws IOException {
        mBos.write(new byte[]{0x1B, 0x45, 0x00});
    }

    /**
     * GS ! n: size 0 is normal, 1 doubles width and height, up to 7 (eight times). A size outside
     * 0..7 prints at normal size.
     */
    public void setFontSize(int size) throws IOException {
        int n = size >= 0 && size <= 7 ? (size << 4) | size : 0;
        mBos.write(new byte[]{0x1D, 0x21, (byte) n});
    }

    /**
     * ESC 3 n: line spacing in dots (0..255).
     */
    public void setLineHeight(int height) throws IOException {
        int n = Math.max(0, Math.min(255, height));
        mBos.write(new byte[]{0x1B, 0x33, (byte) n});
    }

    public void print(String text) throws IOException {
        if (text != null) {
            mBos.write(text.getBytes(GBK));
        }
    }

    public void printLineFeed() throws IOException {
        mBos.write(0x0A);
    }

    /**
     * A dashed rule as wide as the paper (two dashes per Chinese character of the line width).
     */
    public void printLine() throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getLineWidth() * 2; i++) {
            sb.append('-');
        }
        print(sb.toString());
    }

    /**
     * A title broken into lines of at most getLineStringWidth(textSize) bytes, with a line feed
     * between the lines (none after the last).
     */
    public void printTitle(String title, int textSize) throws IOException {
        if (title == null) {
            return;
        }
        int max = getLineStringWidth(textSize);
        StringBuilder line = new StringBuilder();
        int lineWidth = 0;
        for (int i = 0; i < title.length(); i++) {
            String c = title.substring(i, i + 1);
            int w = c.getBytes(GBK).length;
            if (lineWidth + w > max && line.length() > 0) {
                print(line.toString());
                printLineFeed();
                line.setLength(0);
                lineWidth = 0;
            }
            line.append(c);
            lineWidth += w;
        }
        print(line.toString());
    }

    /**
     * leftText on the left and rightText on the right of one line of getLineStringWidth(textSize)
     * bytes; when both don't fit, rightText goes right-aligned on the next line.
     */
    public void printInOneLine(String leftText, String rightText, int textSize) throws IOException {
        String left = leftText == null ? "" : leftText;
        String right = rightText == null ? "" : rightText;
        int width = getLineStringWidth(textSize);
        int leftWidth = left.getBytes(GBK).length;
        int rightWidth = right.getBytes(GBK).length;
        StringBuilder sb = new StringBuilder(left);
        if (leftWidth + rightWidth + 1 > width) {
            sb.append('\n');
            leftWidth = 0;
        }
        for (int i = leftWidth + rightWidth; i < width; i++) {
            sb.append(' ');
        }
        sb.append(right);
        print(sb.toString());
    }

    /**
     * Prints a picture as a GS v 0 raster, scaled down to getDrawableMaxWidth. The caller's bitmap
     * is left untouched (PrintPic recycles the copy it draws).
     */
    public void printBitmap(Bitmap bitmap) throws IOException {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        Bitmap copy = bitmap.getWidth() > getDrawableMaxWidth()
                ? ImageUtils.zoomBitmapByWidth(bitmap, getDrawableMaxWidth())
                : null;
        if (copy == null || copy == bitmap) {
            copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        }
        if (copy == null) {
            return;
        }
        PrintPic pic = PrintPic.getInstance();
        pic.drawBitmap(copy);
        mBos.write(pic.toRasterBytes());
        printLineFeed();
    }

    /**
     * Feeds the paper past the cutter and cuts, leaving one point uncut (GS V 66 n).
     */
    public void feedPaperCutPartial() throws IOException {
        mBos.write(new byte[]{0x1D, 0x56, 0x42, 0x10});
    }

    public byte[] getData() {
        return mBos.toByteArray();
    }
}
