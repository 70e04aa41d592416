package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holds one coupon row's views; the constructor fills every field through ButterKnife.
 */
class CouponListAdapter$ViewHolder {
    TextView name;
    TextView price;
    TextView priceLimit;
    TextView usedCount;
    TextView deadline;
    TextView totalGrant;
    RelativeLayout background;
    TextView grantButton;

    public CouponListAdapter$ViewHolder(View v) {
        ButterKnife.inject(this, v);
    }
}
