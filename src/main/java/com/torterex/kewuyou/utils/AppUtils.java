/*
 * Reads this app's own PackageInfo from the PackageManager; nothing is cached, so each version
 * getter queries the package manager again.
 */
package com.torterex.kewuyou.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {

    private AppUtils() {
    }

    /**
     * 本应用的包信息
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            // Flag 0 asks for no optional sections, which is enough for versionName and
            // versionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // 自己的包总能找到
            throw new IllegalStateException(e);
        }
    }

    /**
     * 版本名，如 "1.0"
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 版本号
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }
}
