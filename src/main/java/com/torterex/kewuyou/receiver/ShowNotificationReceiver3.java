/*
 * Shows the notification for other push types with title and content only and no extras. A tap
 * reaches NotificationReceiver2, which therefore opens no order; it only relaunches the app if the
 * app is not running. Random ids let each such notification stand on its own.
 */
package com.torterex.kewuyou.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;

public class ShowNotificationReceiver3 extends BaseShowNotifyReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");
        // The random request code keeps this notification's PendingIntent from being merged with
        // earlier ones.
        int random = (int) (Math.random() * 100000000);
        Intent clickIntent = new Intent(context, NotificationReceiver2.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                random, clickIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .b(1)
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis());
        if (App.getInstance().isVibrateEnabled()) {
            notificationBuilder.setVibrate(new long[]{0, 300, 500, 700});
        }
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is a fresh random value, so a later notification does not replace this one unless
        // the draws match.
        nm.notify((int) (Math.random() * 100000000), notificationBuilder.build());
    }
}
