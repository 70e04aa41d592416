/*
 * Stand-in for MobTech's ShareSDK (cn.sharesdk), which no registry serves: the Alipay friend platform.
 */
package cn.sharesdk.alipay.friends;

import cn.sharesdk.framework.Platform;

public class Alipay extends Platform {

    public static final String NAME = "Alipay";

    @Override
    public String getName() {
        return NAME;
    }
}
