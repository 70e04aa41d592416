package com.torterex.kewuyou.modules.printer.util;

import com.torterex.kewuyou.util.TextWeightBean;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 小票文本排版: rows of columns on a fixed-width line measured in GBK bytes (ASCII takes 1,
 * a Chinese character 2). The line is 32 bytes (58mm paper) unless setLineByteSize changes it.
 * Each column gets weight / total weight of the line; a text too long for its column is cut and
 * ends in "..".
 */
public class TextFormatUtil {
    private static final Charset GBK = Charset.forName("GBK");

    private int mLineByteSize = 32;
    private final List<TextWeightBean> mElements = new ArrayList<>();

    public void setLineByteSize(int lineByteSize) {
        mLineByteSize = lineByteSize;
    }

    /**
     * Adds one column to the current row; the text should hold no line break.
     */
    public void addLineElement(String text, float weight) {
        mElements.add(new TextWeightBean(text == null ? "" : text, weight));
    }

    /**
     * The current row laid out with a trailing "\n"; the row is then cleared for the next one.
     */
    public String endLine() {
        float total = 0;
        for (TextWeightBean element : mElements) {
            total += element.getWeight();
        }
        StringBuilder sb = new StringBuilder();
        for (TextWeightBean element : mElements) {
            int width = total == 0 ? 0 : (int) (element.getWeight() / total * mLineByteSize);
            sb.append(fit(element.getText(), width));
        }
        sb.append("\n");
        mElements.clear();
        return sb.toString();
    }

    /**
     * The title preceded by the spaces that centre it on a line printed at characterWide times
     * the normal width (2 for double-width text); no line break is added.
     */
    public String getLineTitle(String title, int characterWide) {
        String text = title == null ? "" : title;
        int lineWidth = mLineByteSize / Math.max(1, characterWide);
        int blank = (lineWidth - width(text)) / 2;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < blank; i++) {
            sb.append(' ');
        }
        sb.append(text);
        return sb.toString();
    }

    private static int width(String text) {
        return text.getBytes(GBK).length;
    }

    /**
     * Pads with spaces to exactly width bytes, or cuts and adds "..": e.g. "abcdef" in 5 gives
     * "abc..".
     */
    private static String fit(String text, int width) {
        StringBuilder sb = new StringBuilder();
        if (width(text) <= width) {
            sb.append(text);
        } else {
            int used = 0;
            for (int i = 0; i < text.length(); i++) {
                String c = text.substring(i, i + 1);
                int w = width(c);
                if (used + w > width - 2) {
                    break;
                }
                sb.append(c);
                used += w;
            }
            sb.append(width >= 2 ? ".." : "");
        }
        for (int i = width(sb.toString()); i < width; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
