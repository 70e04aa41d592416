/*
 * Wraps one Promotion in a public field, stored directly, null allowed.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.promotion.bean.Promotion;

public class PromotionDeleteEvent {
    public Promotion promotion;

    public PromotionDeleteEvent(Promotion promotion) {
        this.promotion = promotion;
    }
}
