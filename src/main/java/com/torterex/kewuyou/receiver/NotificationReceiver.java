/*
 * Handles a tap on an order notification. If the main activity is still alive, it opens the order
 * detail screen straight away. Otherwise it relaunches the app through its launch intent and
 * passes the order id along for the app to use.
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

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("NotificationReceiver", "onReceive");
        String orderId = intent.getStringExtra("intent_data_order_id");
        Activity activity = AppManager.findActivity(MainActivity.class);
        if (activity != null) {
            Log.i("NotificationReceiver", "the app process is alive");
            Intent it = new Intent(context, OrderDetailActivity.class);
            it.putExtra("intent_data_order_id", orderId);
            // NEW_TASK is required because a broadcast receiver's context is not an activity.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(it);
        } else {
            Log.i("NotificationReceiver", "the app process is dead");
            // The package's launch intent starts the app from its entry screen with the order id
            // attached. RESET_TASK_IF_NEEDED brings back an existing task in its launch state.
            Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage("com.torterex.kewuyou");
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
            mainIntent.putExtra("intent_data_order_id", orderId);
            context.startActivity(mainIntent);
        }

    }

}
