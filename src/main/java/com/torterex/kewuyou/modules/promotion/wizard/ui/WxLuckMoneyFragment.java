/*
 * Holds the red envelope page: two EditTexts, each bound to its own key in the page data, so the
 * price and the count are stored separately as the user types.
 */
package com.torterex.kewuyou.modules.promotion.wizard.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.promotion.wizard.model.WxLuckMoneyPage;

/**
 * Edits the WeChat red envelope page: the amount of one envelope and how many there are.
 */
public class WxLuckMoneyFragment extends WizardPageFragment {

    public static WxLuckMoneyFragment create(String key) {
        return withKey(new WxLuckMoneyFragment(), key);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflatePage(inflater, container, R.layout.fragment_wizard_event_wx_luck_money);
        // Each bindField call adds its own watcher, so editing one field never writes the other
        // key.
        bindField(rootView, R.id.luck_money_price, WxLuckMoneyPage.PRICE_DATA_KEY);
        bindField(rootView, R.id.luck_money_number, WxLuckMoneyPage.NUMBER_DATA_KEY);
        return rootView;
    }
}
