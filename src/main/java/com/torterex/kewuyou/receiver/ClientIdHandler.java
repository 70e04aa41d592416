/*
 * Saves the push client id from a broadcast into preferences under "cid", writing only when it
 * differs from the stored value.
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterex.kewuyou.util.PreferenceUtils;

public class ClientIdHandler extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String cid = intent.getStringExtra("cid");

        String defaultCid = PreferenceUtils.getString(context, "cid", "");
        // A missing cid extra is null, which never equals the stored string, so putString is then
        // called with null.
        if (!defaultCid.equals(cid)) {
            PreferenceUtils.putString(context, "cid", cid);
        }
    }


}
