package com.torterex.kewuyou.task;

/**
 * Fields posted as customer_id, data, type and page_from.
 */
public class SendMessageTask$SendMessageParams {
    public String customerId;
    public String data;
    public String type;
    public String pageFrom;
}
