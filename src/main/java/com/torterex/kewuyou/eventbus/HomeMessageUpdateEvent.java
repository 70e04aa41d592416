/*
 * Wraps one MessageListData.MessagelistBean message, holding the passed reference itself, not a
 * copy.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.main.info.MessageListData;

public class HomeMessageUpdateEvent {
    public MessageListData.MessagelistBean message;

    public HomeMessageUpdateEvent(MessageListData.MessagelistBean message) {
        this.message = message;
    }
}
