/*
 * Holds one coupon's detail response: a status code, message and alert next to an info payload
 * made of a detail record and a list of CouponRule entries. Every detail value is a String, so
 * counts, prices and times must be parsed by whoever reads them.
 */
package com.torterex.kewuyou.modules.coupon.bean;

import java.util.List;

public class CouponDetailData {

    public InfoBean info;
    public String errcode;
    public String errmsg;
    public String alert;

    public static class InfoBean {

        public DetailBean detail;
        public List<CouponRule> rule_list;

        public static class DetailBean {

            public String id;
            public String shop_id;
            public String name;
            public String price;
            public String total;
            public String used;
            public String card_type;
            public String deadline_time;
            public String use_limit;
            public String wx_card_status;
            public String grant;
            public String start_time;
            public String validtime;
            public String use_time_type;
            public String stock_sum;
            public String grant_limit;
        }

    }
}
