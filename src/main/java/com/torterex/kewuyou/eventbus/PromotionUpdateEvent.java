/*
 * Carries one Promotion reference; the constructor assigns it without copying it.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.promotion.bean.Promotion;

public class PromotionUpdateEvent {
    public Promotion promotion;

    public PromotionUpdateEvent(Promotion promotion) {
        this.promotion = promotion;
    }
}
