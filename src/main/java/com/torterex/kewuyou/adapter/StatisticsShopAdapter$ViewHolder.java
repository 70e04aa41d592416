package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.widget.RiseProgressBar;

/**
 * Holds a row's views and is stored as the row's tag so recycled rows can reuse them.
 */
class StatisticsShopAdapter$ViewHolder {
    TextView shopName;
    TextView total;
    RiseProgressBar progressBar;
    public StatisticsShopAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
