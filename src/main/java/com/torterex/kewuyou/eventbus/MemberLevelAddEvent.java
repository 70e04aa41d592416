/*
 * Holds one Level reference in a public field, stored as given.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.memberLevel.bean.Level;

public class MemberLevelAddEvent {
    public Level level;

    public MemberLevelAddEvent(Level level) {
        this.level = level;
    }
}
