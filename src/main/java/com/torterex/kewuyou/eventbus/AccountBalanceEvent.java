/*
 * Carries one balance String; the constructor stores it unparsed, null included.
 */
package com.torterex.kewuyou.eventbus;

public class AccountBalanceEvent {
    public String balance;

    public AccountBalanceEvent(String balance) {
        this.balance = balance;
    }
}
