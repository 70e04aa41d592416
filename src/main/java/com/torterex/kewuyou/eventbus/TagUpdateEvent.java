/*
 * Wraps one Tag in a public field, kept rather than copied.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.tag.bean.Tag;

public class TagUpdateEvent {
    public Tag tag;

    public TagUpdateEvent(Tag tag) {
        this.tag = tag;
    }
}
