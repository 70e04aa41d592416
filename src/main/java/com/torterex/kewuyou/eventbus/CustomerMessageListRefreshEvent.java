/*
 * Empty class: an instance holds no data, only its type.
 */
package com.torterex.kewuyou.eventbus;

public class CustomerMessageListRefreshEvent {
}
