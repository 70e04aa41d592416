/*
 * Carries one CustomerMessageListData.ListBean message, keeping the passed reference itself in a
 * public field.
 */
package com.torterex.kewuyou.eventbus;

import com.torterex.kewuyou.modules.message.bean.CustomerMessageListData;

public class MessageAddEvent {
    public CustomerMessageListData.ListBean message;

    public MessageAddEvent(CustomerMessageListData.ListBean message) {
        this.message = message;
    }
}
