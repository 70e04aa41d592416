/*
 * Shows toasts; the two short-duration overloads pass into the three-argument one, which builds
 * the toast on the application context instead of the given one.
 */
package com.torterex.kewuyou.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示消息
 */
public class ToastUtils {

    private ToastUtils() {
    }

    /**
     * 短时间显示提示
     */
    public static void show(CharSequence text, Context context) {
        show(text, Toast.LENGTH_SHORT, context);
    }

    /**
     * 短时间显示字符串资源
     */
    public static void show(int resId, Context context) {
        // An unknown resource id throws Resources.NotFoundException from getText.
        show(context.getText(resId), Toast.LENGTH_SHORT, context);
    }

    /**
     * duration 为 Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void show(CharSequence text, int duration, Context context) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
