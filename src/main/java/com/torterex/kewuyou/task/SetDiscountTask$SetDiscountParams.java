package com.torterex.kewuyou.task;

/**
 * Fields posted as price and discount, passed through unchanged.
 */
public class SetDiscountTask$SetDiscountParams {
    public String price;
    public String discount;
}
