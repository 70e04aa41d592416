/*
 * Holds one Tag reference, stored as passed, null included.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.tag.bean.Tag;

public class TagAddEvent {
    public Tag tag;

    public TagAddEvent(Tag tag) {
        this.tag = tag;
    }
}
