/*
 * Carries one Level; the constructor assigns it unchecked, null included.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.memberLevel.bean.Level;

public class MemberLevelDeleteEvent {
    public Level level;

    public MemberLevelDeleteEvent(Level level) {
        this.level = level;
    }
}
