/*
 * Entry activity that inherits all its behaviour from the share SDK's handler activity.
 */
package com.torterex.kewuyou.apshare;

import cn.sharesdk.alipay.utils.AlipayHandlerActivity;

public class ShareEntryActivity extends AlipayHandlerActivity {
}
