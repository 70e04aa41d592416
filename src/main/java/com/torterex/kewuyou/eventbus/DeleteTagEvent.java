/*
 * Wraps one Tag in a public field, stored as passed, null allowed.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.tag.bean.Tag;

public class DeleteTagEvent {
    public Tag tag;

    public DeleteTagEvent(Tag tag) {
        this.tag = tag;
    }
}
