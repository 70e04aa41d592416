/*
 * Stand-in for the Bugly crash-report service (com.tencent.bugly:crashreport). The served AAR
 * starts under Robolectric, but it takes over the process's uncaught-exception handling and ends
 * the JVM on any background-thread error, and its server can't be reached here: initialising the
 * report keeps the app id and reports nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String sAppId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        sAppId = appId;
    }
}
