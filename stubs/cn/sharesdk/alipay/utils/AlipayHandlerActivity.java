/*
 * Stand-in for MobTech's ShareSDK (cn.sharesdk), which no registry serves: the activity that the
 * Alipay app calls back into after a share. There is no Alipay app here, so it just closes.
 */
package cn.sharesdk.alipay.utils;

import android.app.Activity;
import android.os.Bundle;

public class AlipayHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
