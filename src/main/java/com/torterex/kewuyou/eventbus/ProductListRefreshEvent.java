/*
 * No state is declared, so an instance carries only its type.
 */
package com.torterex.kewuyou.eventbus;

public class ProductListRefreshEvent {
}
