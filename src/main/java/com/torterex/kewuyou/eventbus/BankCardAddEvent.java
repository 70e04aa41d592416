/*
 * Holds one BankCard reference in a public field that the constructor fills as given.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.withdraw.bean.BankCard;

public class BankCardAddEvent {
    public BankCard bankCard;

    public BankCardAddEvent(BankCard bankCard) {
        this.bankCard = bankCard;
    }
}
