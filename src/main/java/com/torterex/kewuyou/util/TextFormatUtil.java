/*
 * Lays out fixed-width text lines, measuring text by its GBK byte count, so each Chinese character
 * takes two columns and each ASCII character one, on a line of width 32 columns. Callers add cells
 * with addItem and then call flush, which formats them as one row ending in a newline and empties
 * the list. Each cell gets its weight's share of the line; shorter text is padded with spaces on
 * the right and longer text is cut and ends with "..". buffer is static and shared by all
 * instances; each formatting method clears it first and returns it as a new String.
 */
package com.torterex.kewuyou.util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class TextFormatUtil {
    private int width = 32;
    private final List<TextWeightBean> items = new ArrayList<>();
    private static StringBuffer buffer = new StringBuffer();

    /**
     * Null counts as the 4 bytes of "null"; e.g. "ab" gives 2 and "中" gives 2.
     */
    private static int getGbkLength(String text) {

        return text == null ? "null".getBytes(Charset.forName("GBK")).length :
                text.getBytes(Charset.forName("GBK")).length;
    }

    /**
     * Pads on the right, e.g. "ab" at width 5 becomes "ab" plus 3 spaces; text wider than the
     * target goes to truncateToWidth.
     */
    private String padToWidth(String text, int targetWidth) {
        String formatted;

        int textGbkLen = getGbkLength(text);
        if (textGbkLen > targetWidth) {
            formatted = truncateToWidth(text, targetWidth);
        } else {
            formatted = text;
            for (int i = 0; i < (targetWidth - textGbkLen); i++) {
                formatted += " ";
            }
        }

        return formatted;
    }

    /**
     * Keeps characters while their running width leaves 2 columns for "..", then pads the rest,
     * e.g. "a中文" at width 4: "a" fits in 2, "中" reaches 3, so the result is "a.." plus one space.
     */
    private String truncateToWidth(String text, int targetWidth) {
        String dotTxt = "..";
        int dotGbkLen = getGbkLength(dotTxt);

        int validLen = 0;
        int validText = 0;
        for (int i = 0; i < text.length(); i++) {
            String sub = text.substring(i, i + 1);
            validLen += getGbkLength(sub);

            // 最后剩着省略符位
            if (validLen <= (targetWidth - dotGbkLen)) {
                validText = i;
            } else {
                // 保留当前字符之前的全部字符
                validText = i;
                break;
            }
        }

        String formatted = text.substring(0, validText);
        formatted = formatted + "..";

        return padToWidth(formatted, targetWidth);
    }


    /**
     * 添加百分比形式的文本，content不应该包含换行
     *
     * @param content 要输出的文本
     * @param weight  文本的权重
     */
    public void addItem(String content, float weight) {
        items.add(new TextWeightBean(content, weight));
    }

    /**
     * 按照添加顺序和权重格式化文本，格式化之后会清空前面的内容
     *
     * @return 所有item均格式化，并追加了换行符
     */
    public String flush() {
        String formatText = formatWeightedRow(items);
        items.clear();
        return formatText;
    }

    /**
     * characterWide scales the line for wider print, e.g. 2 gives 16 columns, and "标题" (4) gets
     * (16 - 4) / 2 = 6 leading spaces; text wider than the line gives a negative count and no
     * spaces.
     */
    public String centerText(String text, int characterWide) {
        buffer.delete(0, buffer.length());
        int lenText = getGbkLength(text);
        int lenTotal = width / characterWide;
        int lenBlank = (lenTotal - lenText) / 2;
        for (int i = 0; i < lenBlank; i++) {
            buffer.append(" ");
        }
        buffer.append(text);
        buffer.append("\n");
        return buffer.toString();
    }

    public String formatWeightedRow(List<TextWeightBean> items) {
        buffer.delete(0, buffer.length());
        float totalWeight = 0;
        for (int i = 0; i < items.size(); i++) {
            totalWeight += items.get(i).getWeight();
        }

        for (int i = 0; i < items.size(); i++) {
            TextWeightBean item = items.get(i);
            String content = item.getText();
            // The cast truncates, so columns can total less than the line: three equal weights get
            // 10 each, 30 in all. This local width hides the field.
            int width = (int) (item.getWeight() / totalWeight * this.width);

            String formatted = padToWidth(content, width);
            buffer.append(formatted);
        }

        // Each row ends with one newline, so consecutive flush results can be joined directly.
        buffer.append("\n");
        return buffer.toString();
    }
}
