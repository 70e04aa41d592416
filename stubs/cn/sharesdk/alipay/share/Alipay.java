/*
 * Stand-in for MobTech's ShareSDK (cn.sharesdk), which no registry serves: the Alipay platform
 * under its second package name; it is the same platform as cn.sharesdk.alipay.friends.Alipay.
 */
package cn.sharesdk.alipay.share;

public class Alipay {

    public static final String NAME = cn.sharesdk.alipay.friends.Alipay.NAME;
}
