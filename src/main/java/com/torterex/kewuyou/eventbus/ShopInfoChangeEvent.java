/*
 * Carries one Shop, a nested holder of two Strings stored unchecked.
 */
package com.torterex.kewuyou.eventbus;

public class ShopInfoChangeEvent {
    public Shop shop;

    public ShopInfoChangeEvent(Shop shop) {
        this.shop = shop;
    }

    /**
     * Static, so new Shop(...) needs no enclosing ShopInfoChangeEvent instance.
     */
    public static class Shop {
        public String name;
        public String pic_url;

        public Shop(String name, String pic_url) {
            this.name = name;
            this.pic_url = pic_url;
        }
    }
}
