/*
 * Wraps one CustomerMessageListData.ListBean message; the field is public and the reference is not
 * copied.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.message.bean.CustomerMessageListData;

public class MessageUpdateEvent {
    public CustomerMessageListData.ListBean message;

    public MessageUpdateEvent(CustomerMessageListData.ListBean message) {
        this.message = message;
    }
}
