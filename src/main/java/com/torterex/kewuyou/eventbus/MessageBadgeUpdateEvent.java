/*
 * Holds an int count, stored as given with no range check.
 */
package com.torterex.kewuyou.eventbus;

public class MessageBadgeUpdateEvent {
    public int count;

    public MessageBadgeUpdateEvent(int count) {
        this.count = count;
    }
}
