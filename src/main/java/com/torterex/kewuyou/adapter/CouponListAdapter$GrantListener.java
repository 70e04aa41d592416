package com.torterex.kewuyou.adapter;

/**
 * Called with the coupon id and the adapter position of the tapped row.
 */
public interface CouponListAdapter$GrantListener {
    void grant(String couponId, int position);
}
