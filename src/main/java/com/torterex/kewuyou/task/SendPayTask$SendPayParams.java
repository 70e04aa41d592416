package com.torterex.kewuyou.task;

/**
 * Fields posted as auth_code and price, both as strings.
 */
public class SendPayTask$SendPayParams {
    public String authCode;
    public String price;
}
