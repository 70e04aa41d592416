/*
 * Wraps one Level reference, kept as passed rather than copied.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.memberLevel.bean.Level;

public class MemberLevelUpdateEvent {
    public Level level;

    public MemberLevelUpdateEvent(Level level) {
        this.level = level;
    }
}
