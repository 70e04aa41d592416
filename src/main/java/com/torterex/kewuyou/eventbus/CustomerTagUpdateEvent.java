/*
 * Keeps the passed Tag list itself, so later edits to it show through.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.tag.bean.Tag;

import java.util.List;

public class CustomerTagUpdateEvent {
    public List<Tag> tags;

    public CustomerTagUpdateEvent(List<Tag> tags) {
        this.tags = tags;
    }
}
