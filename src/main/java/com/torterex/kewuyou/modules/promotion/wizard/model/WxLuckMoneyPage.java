/*
 * Wizard page for the WeChat red-packet reward, storing the per-packet amount and the packet count
 * as strings in the page data. WxLuckMoneyFragment, created with this page's key, fills both
 * values; this class shows them in the review and reports completion.
 */
package com.torterex.kewuyou.modules.promotion.wizard.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.model.ReviewItem;
import com.torterex.kewuyou.modules.promotion.wizard.ui.WxLuckMoneyFragment;

import java.util.ArrayList;

public class WxLuckMoneyPage extends Page {
    public static final String PRICE_DATA_KEY = "wx_luck_money_price";
    public static final String NUMBER_DATA_KEY = "wx_luck_money_number";

    public WxLuckMoneyPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return WxLuckMoneyFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem("单个红包金额", mData.getString(PRICE_DATA_KEY),
                getKey(), -1));
        dest.add(new ReviewItem("红包数量", mData.getString(NUMBER_DATA_KEY),
                getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
        // Both values must be non-empty, but they are never parsed. For example, price "0" with
        // number "5" is complete, while price "1" with no number is not.
        return !TextUtils.isEmpty(mData.getString(PRICE_DATA_KEY))
                && !TextUtils.isEmpty(mData.getString(NUMBER_DATA_KEY));
    }
}
