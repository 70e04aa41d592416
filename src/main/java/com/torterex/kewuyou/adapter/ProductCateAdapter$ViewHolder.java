package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class ProductCateAdapter$ViewHolder {
    TextView cateName;

    /**
     * Binds cateName from the given row view.
     */
    public ProductCateAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
