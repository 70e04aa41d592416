package com.torterex.kewuyou.modules.coupon.bean;

/**
 * One grant rule attached to a coupon: its id and the title shown for it.
 */
public class CouponRule {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
