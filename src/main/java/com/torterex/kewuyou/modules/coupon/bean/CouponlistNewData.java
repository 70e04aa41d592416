/*
 * Carries a coupon list response split into cash and gift CouponInfo lists, with a block of totals
 * and the same status fields as the other responses.
 */
package com.torterex.kewuyou.modules.coupon.bean;

import java.io.Serializable;
import java.util.List;

public class CouponlistNewData implements Serializable {

    public List<CouponInfo> cash;
    public List<CouponInfo> gift;
    public String errcode;
    public String errmsg;
    public TotalBean total;
    public String alert;

    public class TotalBean implements Serializable {

        public String total_price;
        public String used;
        public String unused;
        public String grant;


    }
}
