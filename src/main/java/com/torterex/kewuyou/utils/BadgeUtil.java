/*
 * Looks up the app's launcher activity and broadcasts its package and class name with the count;
 * if the package has no launch intent or component, it sends nothing.
 */
package com.torterex.kewuyou.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标角标。Android 没有设置角标数字的公开接口，这里只发出启动器通用的
 * BADGE_COUNT_UPDATE 广播（支持它的启动器会显示数字，其它启动器忽略）。
 */
public class BadgeUtil {
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    private BadgeUtil() {
    }

    /**
     * @param count 角标数字，0 清除
     */
    public static void setBadgeCount(Context context, int count) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launchIntent == null ? null : launchIntent.getComponent();
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // Negative counts are clamped, so a count of -3 is sent as 0 and clears the badge just as
        // 0 does.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
