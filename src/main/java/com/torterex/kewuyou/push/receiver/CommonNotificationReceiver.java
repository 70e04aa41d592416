/*
 * Handles taps on push notifications by reading the link extra. If MainActivity is tracked as
 * running, it routes to the link directly. Otherwise it starts the app's launcher activity with
 * the link in a "link_url" extra, to be handled after startup.
 */
package com.torterex.kewuyou.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.utils.ActivityManager;
import com.torterex.kewuyou.utils.RouteUtil;

public class CommonNotificationReceiver extends BroadcastReceiver {

    private static final String KEY_PREFIX
            = CommonNotificationReceiver.class.getName();

    public static final String EXTRA_LINK_URL        = KEY_PREFIX + "extra_link_url";

    @Override
    public void onReceive(Context context, Intent intent) {
        String link_url     = intent.getStringExtra(EXTRA_LINK_URL);
        if (ActivityManager.getActivity(MainActivity.class) != null) { // 已经启动了
            RouteUtil.open(context, link_url);
        } else { // 还没启动，直接启动，导航、打开消息详情由启动MainAcivity之后做
            // NEW_TASK is required because a receiver's context has no activity task to start
            // into.
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            launchIntent.putExtra("link_url", link_url);
            context.startActivity(launchIntent);
        }
    }
}
