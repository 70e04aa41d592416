package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class OrderDetailAdapter$ViewHolder {
    TextView title;
    ImageView image;
    TextView price;
    TextView num;
    TextView totalPrice;

    /**
     * Fields stay package-private so the injector in this package can assign them.
     */
    public OrderDetailAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
