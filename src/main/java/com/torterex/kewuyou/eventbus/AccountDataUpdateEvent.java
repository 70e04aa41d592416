/*
 * Wraps one AccountData reference in a public, reassignable field, stored as passed, null
 * included.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.withdraw.bean.AccountData;

public class AccountDataUpdateEvent {
    public AccountData accountData;

    public AccountDataUpdateEvent(AccountData accountData) {
        this.accountData = accountData;
    }
}
