/*
 * Stand-in for Alibaba Cloud's mobile push SDK (com.alibaba.sdk.android.push), which no registry
 * serves: makes the one CloudPushService of the app.
 */
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static CloudPushService service;

    public static void init(Context context) {
        if (service == null) {
            service = new CloudPushService();
        }
    }

    /** The service made by init(); null before init(). */
    public static CloudPushService getCloudPushService() {
        return service;
    }
}
