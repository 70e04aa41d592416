/*
 * On broadcast, finds the running MainActivity through AppManager. It then calls resetAndRefresh
 * on its customer fragment and resetFilter on its order fragment. Each step is skipped when its
 * target is null.
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterex.kewuyou.activity.MainActivity;
import com.torterex.kewuyou.fragment.CustomerListFragment;
import com.torterex.kewuyou.fragment.OrderFragment;
import com.torterex.kewuyou.util.AppManager;

public class CustomerRefreshReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity activity = (MainActivity) AppManager.findActivity(MainActivity.class);
        if (activity != null) {
            // Each fragment is checked separately, so a missing customer list does not stop the
            // order filter reset.
            CustomerListFragment fragment = (CustomerListFragment) activity.getCustomerFragment();
            if (fragment != null) {
                fragment.resetAndRefresh();
            }

            OrderFragment orderF = (OrderFragment) activity.getOrderFragment();
            if(orderF != null){
                orderF.resetFilter();
            }
        }
    }


}
