/*
 * Passes the "data" string extra of a push broadcast to the shared MessagePushHandler, which does
 * all parsing and routing.
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushHandlerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("data");
        MessagePushHandler handler = MessagePushHandler.getInstance(context);
        handler.handlePushMessage(content);
    }
}
