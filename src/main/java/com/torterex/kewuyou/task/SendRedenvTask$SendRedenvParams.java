package com.torterex.kewuyou.task;

/**
 * Fields posted as customer_id, title and price.
 */
public class SendRedenvTask$SendRedenvParams {
    public String customerId;
    public String title;
    public String price;
}
