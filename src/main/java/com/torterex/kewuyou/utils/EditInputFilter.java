/*
 * InputFilter for decimal fields: it allows digits and one point, at most two decimals, no leading
 * point and nothing but "." after a lone "0", and rejects any edit whose result exceeds maxValue,
 * notifying the optional InputListener. The setters return this for chaining.
 */
package com.torterex.kewuyou.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {
    /**
     * Matches digits with at most one point; the empty string also matches.
     */
    Pattern mPattern = Pattern.compile("[0-9]*\\.?[0-9]*");
    //小数点后面两位
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    private int maxValue = Integer.MAX_VALUE;
    private InputListener listener;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            // Deletions arrive with an empty source; returning "" leaves them unchanged.
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        //已经存在小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText)) {//只能输入一个小数点
                    return "";
                }
            }

            //验证小数点精度，保证小数点后只能输入两位
            int index = destText.indexOf(POINTER);
            // With "12.34" and the cursor at the end, len is 5 - 2 = 3, so the edit is rejected by
            // returning the replaced text; typing before the point gives a negative len and
            // passes.
            int len = dend - index;
            if (len > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {//首位不能输入小数点
                    return "";
                }
                if (ZERO.equals(sourceText) && ZERO.equals(destText)) {//首位为0时不能再输入0
                    return "";
                }
                // While the whole field is "0", only "." is accepted, so "0" can become "0." but
                // never "05".
                if (!POINTER.equals(sourceText) && ZERO.equals(destText)) {
                    return "";
                }
            }
        }
        //验证最大值限制
        try {
            // Builds the text as it would be after the edit; with maxValue 100, typing "5" after
            // "10" gives 105, which is rejected. A parse failure is only logged and the edit
            // passes.
            double newValue = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend));
            int maxValue = getMaxValue();
            if (newValue > maxValue) {
                if (listener != null) {
                    listener.overMaxValue();
                }
                return dest.subSequence(dstart, dend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sourceText;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public EditInputFilter setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        return this;
    }

    public EditInputFilter setListener(InputListener listener) {
        this.listener = listener;
        return this;
    }

    public interface InputListener {

        /**
         * 超过最大值
         */
        void overMaxValue();
    }

}
