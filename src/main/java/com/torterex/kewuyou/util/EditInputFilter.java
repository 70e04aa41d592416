package com.torterex.kewuyou.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditInputFilter implements InputFilter {

    private InputListener listener;

    public EditInputFilter(InputListener listener) {
        this.listener = listener;
    }

    /**
     * Accepts any run of digits with at most one dot, so the whole of source must
     * match.
     */
    Pattern numberPattern = Pattern.compile("[0-9]*\\.?[0-9]*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceStr = source.toString();
        String destStr = dest.toString();

        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }

        Matcher matcher = numberPattern.matcher(source);

        // At most two digits after the point. For example, "12.3" with the cursor at the end (dend
        // 4, dot at 2) gives len 2, which is accepted. At "12.34", len is 3 and input is rejected.
        if (destStr.contains(".")) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (".".equals(sourceStr)) {
                    return "";
                }

                int index = destStr.indexOf(".");
                int len = dend - index;
                if (len > 2) {
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                // A leading "." or "0" is refused on an empty field.
                if ((".".equals(sourceStr) || "0".equals(sourceStr)) && TextUtils.isEmpty(destStr)) {
                    return "";
                }
            }
        }

        // The check uses the text as it will be after the edit, with a leading "0" so that a lone
        // "." reads as 0. 200 itself is allowed. listener must be non-null here.
        double money = Double.parseDouble("0" + destStr.substring(0, dstart) + sourceStr + destStr.substring(dend));
        // 已经超过200，则不接受输入
        if (money > 200) {
            listener.onLimitExceeded();
            return dest.subSequence(dstart, dend);
        }

        return sourceStr;
    }

    public interface InputListener {
        void onLimitExceeded();
    }
}
