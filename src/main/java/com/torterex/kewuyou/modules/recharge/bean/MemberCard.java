package com.torterex.kewuyou.modules.recharge.bean;

/**
 * One stored-value card offer: id, the amount paid and the amount credited (original_price).
 */
public class MemberCard {
    private String id;
    private String price;
    private String original_price;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getOriginal_price() {
        return original_price;
    }
}
