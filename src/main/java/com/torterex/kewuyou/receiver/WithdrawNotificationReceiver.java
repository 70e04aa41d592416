/*
 * Handles the tap on a withdraw or withdraw-failure notification and reads no extras from the
 * tapped intent. If a MainActivity is tracked, it opens the withdraw record list directly.
 * Otherwise it restarts the app from its launcher intent with LoginActivity.EXTRA_WITHDRAW set to
 * true.
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.withdraw.ui.WithDrawRecordActivity;
import com.torterex.kewuyou.utils.ActivityManager;

public class WithdrawNotificationReceiver extends BroadcastReceiver {

    private static final String KEY_PREFIX = WithdrawNotificationReceiver.class.getName();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ActivityManager.getActivity(MainActivity.class) != null) {
            Intent i = new Intent(context, WithDrawRecordActivity.class);
            // Needed because the start comes from a receiver context rather than an activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            i.putExtra(LoginActivity.EXTRA_WITHDRAW, true);
            context.startActivity(i);
        }
    }
}
