/*
 * Wraps one BankCard; the field stays public, so any holder may reassign it.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.withdraw.bean.BankCard;

public class BankCardDeleteEvent {
    public BankCard bankCard;

    public BankCardDeleteEvent(BankCard bankCard) {
        this.bankCard = bankCard;
    }
}
