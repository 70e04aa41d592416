/*
 * InputFilter for money amounts: accepts digits and a single decimal point, at most two digits
 * after it, and no leading point.
 */
package com.torterex.kewuyou.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyInputFilter implements InputFilter {
    Pattern mPattern = Pattern.compile("[0-9]*\\.?[0-9]*");
    //小数点后面两位
    private static final int POINTER_LENGTH = 2;

    private static final String POINTER = ".";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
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
            // With "3.50" and the cursor at the end, dend 4 minus point index 1 gives 3, above
            // POINTER_LENGTH, so the replaced text is returned and the edit is rejected; edits
            // before the point give a negative len and pass.
            int len = dend - index;
            if (len > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // Without a point yet, "." is rejected only while the field is empty, so "5" can
                // become "5." but "" cannot become ".".
                if (POINTER.equals(sourceText) && TextUtils.isEmpty(destText)) {//首位不能输入小数点
                    return "";
                }
            }
        }
        return sourceText;
    }

}
