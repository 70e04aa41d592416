package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class ProductAdapter$ViewHolder {
    ImageView productImage;
    TextView productName;
    TextView productPrice;
    TextView updateTime;
    Button status;

    /**
     * Views are bound by ButterKnife, so these fields stay non-private.
     */
    public ProductAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
