/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves and whose push
 * servers are not reachable here: initialize() only records that the app asked for push; no
 * messages arrive by themselves (a test hands them to the app's GTIntentService).
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }
}
