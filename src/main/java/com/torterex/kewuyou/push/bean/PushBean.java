package com.torterex.kewuyou.push.bean;

/**
 * One push message, read from the payload JSON: its type (e.g. "test", "withdraw", "withdraw_fail"
 * or an order kind), notification title and subtitle, the link it opens, the order number and the
 * customer it concerns.
 */
public class PushBean {
    private String type;
    private String title;
    private String subtitle;
    private String link_url;
    private String no;
    private String customer_id;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getNo() {
        return no;
    }

    public String getCustomer_id() {
        return customer_id;
    }
}
