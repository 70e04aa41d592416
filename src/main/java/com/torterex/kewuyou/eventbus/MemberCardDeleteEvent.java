/*
 * Wraps one MemberCard reference; the constructor stores it directly without any check.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.recharge.bean.MemberCard;

public class MemberCardDeleteEvent {
    public MemberCard memberCard;

    public MemberCardDeleteEvent(MemberCard memberCard) {
        this.memberCard = memberCard;
    }
}
