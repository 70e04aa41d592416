/*
 * Sets the launcher badge to the number of stored Notify rows, kept within 0 to 99. It then
 * broadcasts the tab-notify and customer-refresh actions.
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.activeandroid.query.Select;
import com.torterex.kewuyou.model.Notify;
import com.torterex.kewuyou.util.BadgeUtil;

public class BaseShowNotifyReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        int notifyCount = new Select().from(Notify.class).count();
        // 150 stored rows shows 99, and the lower bound keeps a negative count off the badge.
        int notifyCountPercent = Math.max(0, Math.min(notifyCount, 99));
        BadgeUtil.setBadgeCount(context, notifyCountPercent);

        // 发广播 提醒更新 new （红点）
        Intent intent1 = new Intent();
        intent1.setAction("com.torterex.kewuyou.action.TAB_NOTIFY");
        context.sendBroadcast(intent1);

        Intent intent2 = new Intent();
        intent2.setAction("com.torterex.kewuyou.action.CUSTOMER_REFRESH");
        context.sendBroadcast(intent2);
    }
}
