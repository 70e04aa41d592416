/*
 * Wizard page that stores a promotion's title, summary and deadline as strings in its data bundle
 * under the three key constants. BasicInfoFragment writes those entries, and this class turns them
 * into review rows and decides when the page counts as done.
 */
package com.torterex.kewuyou.modules.promotion.wizard.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.model.ReviewItem;
import com.torterex.kewuyou.modules.promotion.wizard.ui.BasicInfoFragment;

import java.util.ArrayList;

public class BasicInfoPage extends Page{
    public static final String TITLE_DATA_KEY = "basic_info_title";
    public static final String SUMMARY_DATA_KEY = "basic_info_summary";
    public static final String DATELINE_DATA_KEY = "basic_info_dateline";

    public BasicInfoPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return BasicInfoFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        // Each review row carries this page's key so it maps back to this page; a value never
        // entered is passed through as null.
        dest.add(new ReviewItem("活动标题", mData.getString(TITLE_DATA_KEY),
                getKey(), -1));
        dest.add(new ReviewItem("活动简介", mData.getString(SUMMARY_DATA_KEY),
                getKey(), -1));
        dest.add(new ReviewItem("截止日期", mData.getString(DATELINE_DATA_KEY),
                getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
        // Only title and summary decide completion, so the deadline may stay unset. For example,
        // title "A" with an empty or missing summary returns false, while any non-empty title and
        // summary return true even with no deadline.
        return !TextUtils.isEmpty(mData.getString(TITLE_DATA_KEY))
                && !TextUtils.isEmpty(mData.getString(SUMMARY_DATA_KEY));
    }
}
