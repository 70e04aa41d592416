/*
 * On broadcast, looks up the running MainActivity through AppManager and calls forceRefresh on its
 * survey fragment. If the activity or the fragment is absent, nothing happens.
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterex.kewuyou.activity.MainActivity;
import com.torterex.kewuyou.fragment.SurveyFragment;
import com.torterex.kewuyou.util.AppManager;

public class IndexRefreshReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity activity = (MainActivity) AppManager.findActivity(MainActivity.class);
        if (activity != null) {
            SurveyFragment fragment = (SurveyFragment) activity.getSurveyFragment();
            if (fragment != null) {
                fragment.forceRefresh();
            }
        }
    }
}
