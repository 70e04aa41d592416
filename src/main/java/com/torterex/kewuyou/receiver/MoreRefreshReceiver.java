/*
 * Reloads the "more" page when a broadcast arrives, but only if the main activity is currently
 * alive and its fragment exists; otherwise the broadcast is ignored.
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterex.kewuyou.activity.MainActivity;
import com.torterex.kewuyou.fragment.MoreFragment;
import com.torterex.kewuyou.util.AppManager;

public class MoreRefreshReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity activity = (MainActivity) AppManager.findActivity(MainActivity.class);
        if (activity != null) {
            MoreFragment moreFragment = (MoreFragment) activity.getMoreFragment();
            if (moreFragment != null) {
                moreFragment.reload();
            }
        }
    }
}
