/*
 * Carries one DinnerOrderDetail reference; the constructor assigns it directly, with no copy or
 * null check.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.order.bean.DinnerOrderDetail;

public class DinnerOrderDetailUpdateEvent {
    public DinnerOrderDetail dinnerOrderDetail;

    public DinnerOrderDetailUpdateEvent(DinnerOrderDetail dinnerOrderDetail) {
        this.dinnerOrderDetail = dinnerOrderDetail;
    }
}
