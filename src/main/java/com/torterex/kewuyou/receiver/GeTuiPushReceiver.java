/*
 * Receives push broadcasts and relays them as broadcasts limited to this app's package. A payload
 * is sent on as PUSH_HANDLE with its text in "data". A client id is sent on as CLIENT_ID_HANDLE
 * with the id in "cid".
 */
package com.torterex.kewuyou.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * 接收透传消息
 */
public class GeTuiPushReceiver extends BroadcastReceiver {


    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        this.context = context;

        // A missing action key reads as 0 and falls to default, so only the two codes below do
        // anything.
        switch (bundle.getInt("action")) {
            case 10001: {
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // The bytes are decoded with the platform default charset, which is UTF-8 on
                    // Android.
                    String data = new String(payload);
                    Log.d("GetuiSdkDemo", "receiver payload : " + data);

                    Intent intent1 = new Intent();
                    intent1.setAction("com.torterex.kewuyou.action.PUSH_HANDLE");
                    intent1.setPackage(context.getPackageName());
                    intent1.putExtra("data", data);
                    context.sendBroadcast(intent1);
                }
                break;
            }

            case 10002: {
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");

                Log.d("GetuiSdkDemo", "cid : " + cid);

                Intent intent1 = new Intent();
                intent1.setAction("com.torterex.kewuyou.action.CLIENT_ID_HANDLE");
                intent1.setPackage(context.getPackageName());
                intent1.putExtra("cid", cid);
                context.sendBroadcast(intent1);
                break;
            }

            default:
                break;
        }
    }
}
