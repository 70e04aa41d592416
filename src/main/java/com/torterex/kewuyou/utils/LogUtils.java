package com.torterex.kewuyou.utils;

import android.util.Log;

/**
 * 日志输出，统一使用一个 tag
 */
public class LogUtils {
    private static final String TAG = "kwy";

    private LogUtils() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
