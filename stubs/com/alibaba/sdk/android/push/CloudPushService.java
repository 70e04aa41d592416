/*
 * Stand-in for Alibaba Cloud's mobile push SDK (com.alibaba.sdk.android.push), which no registry
 * serves and whose push channel is not reachable here: register() opens no channel, it reports
 * success on the main thread with this device's id (a random id made once per install and kept
 * in the app's preferences).
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class CloudPushService {

    private static final String PREFS = "cloud_push_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";

    public void register(Context context, final CommonCallback callback) {
        final String deviceId = deviceId(context);
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceId);
            }
        });
    }

    private static String deviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
