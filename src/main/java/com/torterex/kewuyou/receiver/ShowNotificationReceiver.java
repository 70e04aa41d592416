/*
 * Shows the notification for a pushed order with a custom sound and optional vibration. Tapping it
 * broadcasts to NotificationReceiver with the order id. The numeric order id is both the
 * PendingIntent request code and the notification id.
 */
package com.torterex.kewuyou.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;

public class ShowNotificationReceiver extends BaseShowNotifyReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.i("ShowNotification", "onReceive");

        String orderId = intent.getStringExtra("orderId");
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");

        // orderId must be a decimal integer string; a null or non-numeric value makes parseInt
        // throw and no notification is shown.
        int reqId = Integer.parseInt(orderId);

        Intent clickIntent = new Intent(context, NotificationReceiver.class);
        clickIntent.putExtra("intent_data_order_id", orderId);
        // Each order id gets its own request code, so separate orders keep their own
        // PendingIntents and order-id extras. FLAG_ONE_SHOT lets each one fire once.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                reqId, clickIntent, PendingIntent.FLAG_ONE_SHOT);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.aftonefly))
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis());
        if (App.getInstance().isVibrateEnabled()) {
            // Pattern in milliseconds: wait 0, vibrate 300, pause 500, vibrate 700.
            notificationBuilder.setVibrate(new long[]{0, 300, 500, 700});
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing the order id replaces an earlier notification for the same order instead of
        // adding another.
        nm.notify(reqId, notificationBuilder.build());
    }

}
