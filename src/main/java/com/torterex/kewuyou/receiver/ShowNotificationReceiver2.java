/*
 * Shows a notification for "micro"/"scan" pushes and also speaks its content through the
 * text-to-speech helper. Taps go to NotificationReceiver2 with the data id. The request code and
 * the notification id are each drawn at random in 0 to 99,999,999, so notifications stack rather
 * than replace one another.
 */
package com.torterex.kewuyou.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.util.BaiduTtsUtil;

public class ShowNotificationReceiver2 extends BaseShowNotifyReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String dataId = intent.getStringExtra("data_id");
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");

        //Speak the content of the notification
        BaiduTtsUtil.getInstance(context).speak(content);

        // A random request code keeps each notification's PendingIntent, and its data_id extra,
        // separate from earlier ones; two equal draws would share one.
        int random = (int) (Math.random() * 100000000);
        Intent clickIntent = new Intent(context, NotificationReceiver2.class);
        clickIntent.putExtra("intent_data_order_id", dataId);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                random, clickIntent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notification))
                .setSmallIcon(R.drawable.ic_launcher)
                .setWhen(System.currentTimeMillis());
        if (App.getInstance().isVibrateEnabled()) {
            // Same vibration pattern as the order notification: 0, 300, 500, 700 milliseconds.
            notificationBuilder.setVibrate(new long[]{0, 300, 500, 700});
        }
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A second random value is used as the notification id, independent of the request code
        // above.
        nm.notify((int) (Math.random() * 100000000), notificationBuilder.build());
    }
}
