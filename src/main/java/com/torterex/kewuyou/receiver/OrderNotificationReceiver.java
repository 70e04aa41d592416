/*
 * Handles the tap on an order notification from PushReceiver, which carries the order id under
 * EXTRA_ORDER_ID. If ActivityManager tracks a MainActivity, the order detail screen opens
 * directly. Otherwise the app restarts through its launcher intent and passes the id on under
 * LoginActivity's key.
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.order.ui.OrderDetailActivity;
import com.torterex.kewuyou.utils.ActivityManager;

public class OrderNotificationReceiver extends BroadcastReceiver {

    private static final String KEY_PREFIX = OrderNotificationReceiver.class.getName();

    /**
     * The class name and suffix are joined with no separator, e.g.
     * "com.torterex.kewuyou.receiver.OrderNotificationReceiverextra_order_id".
     */
    public static final String EXTRA_ORDER_ID = KEY_PREFIX + "extra_order_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        String orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        if (ActivityManager.getActivity(MainActivity.class) != null) {
            Intent i = new Intent(context, OrderDetailActivity.class);
            i.putExtra(OrderDetailActivity.EXTRA_ORDER_ID, orderId);
            // A receiver context has no task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else {
            Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            i.putExtra(LoginActivity.EXTRA_ORDER_ID, orderId);
            context.startActivity(i);
        }
    }
}
