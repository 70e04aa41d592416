package com.torterex.kewuyou.fragment;

/**
 * Called after each successful index load with the shop's wallet and multi-shop values.
 */
public interface SurveyFragment$LoadListener {
    void onDataLoaded(String walletId, String walletName, String mutiShop);
}
