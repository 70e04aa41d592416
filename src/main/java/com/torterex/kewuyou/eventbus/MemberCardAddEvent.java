/*
 * Carries one MemberCard in a public field, assigned as passed, null included.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.recharge.bean.MemberCard;

public class MemberCardAddEvent {
    public MemberCard memberCard;

    public MemberCardAddEvent(MemberCard memberCard) {
        this.memberCard = memberCard;
    }
}
