/*
 * Writes info and error messages under the tag "Polling", but only after log(true) has switched
 * logging on; it starts switched off.
 */
package com.torterex.kewuyou.component.polling;

import android.util.Log;

public class PollingLog {
    private static final String TAG = "Polling";
    private static boolean ENABLE = false;

    static void i(String msg, Object... args) {
        if (ENABLE) {
            // With no args the message is logged unformatted, so a literal % in it is not read as
            // a format specifier.
            if (args == null || args.length == 0) {
                Log.i(TAG, msg);
            } else {
                Log.i(TAG, String.format(msg, args));
            }
        }
    }

    static void e(String msg, Object... args) {
        if (ENABLE) {
            if (args == null || args.length == 0) {
                Log.e(TAG, msg);
            } else {
                Log.e(TAG, String.format(msg, args));
            }
        }
    }

    public static void log(boolean enable) {
        ENABLE = enable;
    }
}
