/*
 * Holds the response for verifying one coupon: the coupon's display fields, a button with a title
 * and click value, the status fields and a list of tip strings.
 */
package com.torterex.kewuyou.modules.coupon.bean;

import java.util.List;

public class VerificationCouponData {

    public CouponBean coupon;
    public ButtonBean button;
    public String alert;
    public String errcode;
    public String errmsg;
    public List<String> tip;

    public static class CouponBean {

        public String logo;
        public String title;
        public String card_type;
        public String coupon_name;
        public String time;
        public String code;
        public String use_limit;
        public String id;
        public String status;
    }

    public static class ButtonBean {

        public String title;
        public String click_value;
    }
}
