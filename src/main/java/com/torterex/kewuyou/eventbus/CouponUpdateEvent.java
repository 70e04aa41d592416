/*
 * Carries one coupon list entry in a public field, shaped like the delete event.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.coupon.bean.CouponListData;

public class CouponUpdateEvent {
    public CouponUpdateEvent(CouponListData.CouponlistBean coupon) {
        this.coupon = coupon;
    }

    public CouponListData.CouponlistBean coupon;
}
