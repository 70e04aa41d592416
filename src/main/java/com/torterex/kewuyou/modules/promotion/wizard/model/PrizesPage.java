/*
 * Wizard page holding the physical-prize description as one string under PRIZES_DATA_KEY.
 * PrizesFragment, created with this page's key, fills it; review and completion both read that
 * single entry.
 */
package com.torterex.kewuyou.modules.promotion.wizard.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.model.ReviewItem;
import com.torterex.kewuyou.modules.promotion.wizard.ui.PrizesFragment;

import java.util.ArrayList;

public class PrizesPage extends Page {

    public static final String PRIZES_DATA_KEY = "prizes";

    public PrizesPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return PrizesFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem("实物奖品", mData.getString(PRIZES_DATA_KEY),
                getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
        // A missing or empty string leaves the page incomplete; any other text completes it.
        return !TextUtils.isEmpty(mData.getString(PRIZES_DATA_KEY));
    }

}
