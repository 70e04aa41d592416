/*
 * Carries one nested CouponDetailData.InfoBean.DetailBean coupon, keeping the reference itself
 * rather than a copy.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.coupon.bean.CouponDetailData;

public class CouponNewUpdateEvent {
    public CouponDetailData.InfoBean.DetailBean coupon;

    public CouponNewUpdateEvent(CouponDetailData.InfoBean.DetailBean coupon) {
        this.coupon = coupon;
    }
}
