/*
 * Callbacks that give a host the customer count and three index strings.
 */
package com.torterex.kewuyou.modules.main.inter;

public interface MainToolBarContentListener {

    void onCustomerCountReceived(int count);

    void onIndexReceived(String title, String subTitle, String end);
}
