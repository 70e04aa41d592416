package com.torterex.kewuyou.model;

/**
 * 顾客. The tasks fill it from a customer row of the server's lists (customer_id, name, pic_url,
 * sub_title, time, level) and total from the reply itself.
 */
public class Customer {

    public String objectId;

    /**
     * The same customer_id, as SearchCustomerTask stores it.
     */
    public String customerId;

    public String name;

    /**
     * 头像地址
     */
    public String picUrl;

    public String subTitle;

    public String time;

    public String level;

    /**
     * 顾客总数, copied onto every customer of a page.
     */
    public String total;
}
