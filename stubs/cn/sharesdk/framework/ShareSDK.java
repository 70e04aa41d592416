/*
 * Stand-in for MobTech's ShareSDK (cn.sharesdk), which no registry serves and whose share
 * targets (WeChat, QQ, Alipay apps) are absent here: hands out the platform for a name.
 */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.alipay.friends.Alipay;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /** Nothing to set up: the stand-in keeps no keys or app registrations. */
    public static void initSDK(Context context) {
    }

    /** The platform registered under name (its class's NAME); null for an unknown name. */
    public static Platform getPlatform(Context context, String name) {
        if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        } else if (Alipay.NAME.equals(name)) {
            return new Alipay();
        }
        return null;
    }
}
