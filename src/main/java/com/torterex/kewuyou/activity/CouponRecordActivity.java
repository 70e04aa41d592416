/*
 * Shows a CouponRecordListFragment built from the CouponStatistics parcelable passed under
 * "intent_data_coupon_statistics", added straight to the content view.
 */
package com.torterex.kewuyou.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.fragment.CouponRecordListFragment;
import com.torterex.kewuyou.model.CouponStatistics;

public class CouponRecordActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }


    @Override
    public void initViews() {
        // Null if the caller left the extra out; the value is passed to newInstance unchanged.
        CouponStatistics couponStatistics = getIntent().getParcelableExtra("intent_data_coupon_statistics");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fg = CouponRecordListFragment.newInstance(couponStatistics);
        ft.add(android.R.id.content, fg);
        ft.commit();
    }
}
