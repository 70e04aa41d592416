/*
 * Wraps a single coupon list entry in a public mutable field as a message object.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.coupon.bean.CouponListData;

public class CouponDeleteEvent {
    public CouponDeleteEvent(CouponListData.CouponlistBean coupon) {
        this.coupon = coupon;
    }

    public CouponListData.CouponlistBean coupon;
}
