/*
 * Holds one WithdrawData.ListBean withdraw reference in a public field, assigned as passed.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.withdraw.bean.WithdrawData;

public class WithdrawWayAddEvent {
    public WithdrawData.ListBean withdraw;

    public WithdrawWayAddEvent(WithdrawData.ListBean withdraw) {
        this.withdraw = withdraw;
    }
}
