package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holder for one record row, filled by ButterKnife on construction.
 */
class CouponRecordAdapter$ViewHolder {

    TextView name;

    TextView price;

    TextView createTime;

    public CouponRecordAdapter$ViewHolder(View v) {
        ButterKnife.inject(this, v);
    }
}
