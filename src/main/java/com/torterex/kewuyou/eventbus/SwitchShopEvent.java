/*
 * Carries one ShopInfo, a nested holder of shop name, avatar URL and identity Strings.
 */
package com.torterex.kewuyou.eventbus;

public class SwitchShopEvent {
    public ShopInfo shopInfo;

    public SwitchShopEvent(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * Static; constructor arguments run name, avatar URL, identity, all stored unchecked.
     */
    public static class ShopInfo {
        public String shopName;
        public String shopAvatarUrl;
        public String identity;

        public ShopInfo(String shopName, String shopAvatarUrl, String identity) {
            this.shopName = shopName;
            this.shopAvatarUrl = shopAvatarUrl;
            this.identity = identity;
        }
    }
}
