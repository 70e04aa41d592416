/*
 * Handles the tap on a generic push notification. If no MainActivity is tracked, the app starts
 * through its launcher intent; otherwise the tap does nothing beyond dismissing the notification.
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.utils.ActivityManager;

public class OthersNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ActivityManager.getActivity(MainActivity.class) == null) {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(i);
        }
    }
}
