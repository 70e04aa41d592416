/*
 * Describes a single coupon in a list, with every value kept as a String plus optional share data
 * giving a title, description, picture and link.
 */
package com.torterex.kewuyou.modules.coupon.bean;

import java.io.Serializable;

public class CouponInfo implements Serializable {

    public String id;
    public String card_type;
    public String wx_card_status;
    public String price;
    public String name;
    public String validtime;
    public String deadline_time;
    public String use_limit;
    public String use_time_type;
    public String wx_card_type;
    public ShareBean share;
    public String start_time;

    /**
     * Must be Serializable as well, because CouponInfo holds it in a field and is itself
     * Serializable.
     */
    public static class ShareBean implements Serializable {

        public String title;
        public String desc;
        public String pic_url;
        public String link_url;
    }
}
