/*
 * Wizard page holding the view-count threshold as a single string under HITS_DATA_KEY.
 * HitsFragment, created with this page's key, edits it; the review shows it and completion checks
 * it.
 */
package com.torterex.kewuyou.modules.promotion.wizard.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.model.ReviewItem;
import com.torterex.kewuyou.modules.promotion.wizard.ui.HitsFragment;

import java.util.ArrayList;

public class HitsPage extends Page {

    public static final String HITS_DATA_KEY = "hits";

    public HitsPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return HitsFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        dest.add(new ReviewItem("浏览次数", mData.getString(HITS_DATA_KEY),
                getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
        // Only emptiness is tested, so any non-empty text, even "0", marks the page complete.
        return !TextUtils.isEmpty(mData.getString(HITS_DATA_KEY));
    }
}
