/*
 * Carries one OrderListData.OrderlistBean order, stored as passed with no copy or check.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.main.info.OrderListData;

public class OrderUpdateEvent {
    public OrderListData.OrderlistBean order;

    public OrderUpdateEvent(OrderListData.OrderlistBean order) {
        this.order = order;
    }
}
