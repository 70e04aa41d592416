/*
 * Handles the tap on a micro or scan notification, whose extra holds the payload's data_id. If a
 * MainActivity is tracked, it opens OtherOrderDetailActivity, but only for a non-empty id; with an
 * empty id the tap does nothing. Otherwise it restarts the app from its launcher intent and
 * forwards the id to LoginActivity only when it is non-empty.
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.order.ui.OtherOrderDetailActivity;
import com.torterex.kewuyou.utils.ActivityManager;
import com.torterex.kewuyou.utils.StringUtils;

public class SwipeOrScanNotificationReceiver extends BroadcastReceiver {

    /**
     * Built from OrderNotificationReceiver's class name, so EXTRA_ORDER_ID here holds the same
     * string as that receiver's key.
     */
    private static final String KEY_PREFIX = OrderNotificationReceiver.class.getName();

    public static final String EXTRA_ORDER_ID = KEY_PREFIX + "extra_order_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        if (ActivityManager.getActivity(MainActivity.class) != null) {
            if (!StringUtils.isEmpty(orderId)) {
                Intent i = new Intent(context, OtherOrderDetailActivity.class);
                i.putExtra(OtherOrderDetailActivity.EXTRA_ORDER_ID, orderId);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        } else {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // An empty id is left off, so LoginActivity sees no order extra at all.
            if (!StringUtils.isEmpty(orderId))
                i.putExtra(LoginActivity.EXTRA_ORDER_ID, orderId);
            context.startActivity(i);
        }
    }
}
