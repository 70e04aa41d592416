/*
 * Wizard page for choosing a coupon, keeping its name and ID as strings in the page data.
 * CouponFragment, created with this page's key, supplies the values; this class lists both in the
 * review and reports completion.
 */
package com.torterex.kewuyou.modules.promotion.wizard.model;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.example.android.wizardpager.wizard.model.ModelCallbacks;
import com.example.android.wizardpager.wizard.model.Page;
import com.example.android.wizardpager.wizard.model.ReviewItem;
import com.torterex.kewuyou.modules.promotion.wizard.ui.CouponFragment;

import java.util.ArrayList;

public class CouponPage extends Page {

    public static final String COUPON_NAME_DATA_KEY = "coupon_name";
    public static final String COUPON_ID_DATA_KEY = "coupon_id";

    public CouponPage(ModelCallbacks callbacks, String title) {
        super(callbacks, title);
    }

    @Override
    public Fragment createFragment() {
        return CouponFragment.create(getKey());
    }

    @Override
    public void getReviewItems(ArrayList<ReviewItem> dest) {
        // Both rows point back to this page's key; a key that was never written shows as null.
        dest.add(new ReviewItem("优惠券名称", mData.getString(COUPON_NAME_DATA_KEY),
                getKey(), -1));
        dest.add(new ReviewItem("优惠券ID", mData.getString(COUPON_ID_DATA_KEY),
                getKey(), -1));
    }

    @Override
    public boolean isCompleted() {
        // Completion depends only on the coupon name, so a page with a name but no ID still counts
        // as done.
        return !TextUtils.isEmpty(mData.getString(COUPON_NAME_DATA_KEY));
    }
}
