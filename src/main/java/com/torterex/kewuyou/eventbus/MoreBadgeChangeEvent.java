/*
 * Holds no data; only the type of an instance carries meaning.
 */
package com.torterex.kewuyou.eventbus;

public class MoreBadgeChangeEvent {
}
