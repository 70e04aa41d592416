/*
 * Handles taps on the second and third kinds of notification, like the order tap handler, except
 * that the order id is optional. Without an id, a live app gets no new screen, and a stopped app
 * is relaunched without the extra.
 */
package com.torterex.kewuyou.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.torterex.kewuyou.activity.MainActivity;
import com.torterex.kewuyou.activity.OrderDetailActivity;
import com.torterex.kewuyou.util.AppManager;
import com.torterex.kewuyou.util.StringUtil;

public class NotificationReceiver2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("NotificationReceiver2", "onReceive");
        String orderId = intent.getStringExtra("intent_data_order_id");
        Activity activity = AppManager.findActivity(MainActivity.class);
        if (activity != null) {
            Log.i("NotificationReceiver", "the app process is alive");
            // The third kind of notification sends no id, so tapping it while the app runs does
            // nothing.
            if (!StringUtil.isEmpty(orderId)) {
                Intent it = new Intent(context, OrderDetailActivity.class);
                it.putExtra("intent_data_order_id", orderId);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            }
        } else {
            Log.i("NotificationReceiver2", "the app process is dead");
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage("com.torterex.kewuyou");
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!StringUtil.isEmpty(orderId)) {
                mainIntent.putExtra("intent_data_order_id", orderId);
            }
            context.startActivity(mainIntent);
        }

    }

}
