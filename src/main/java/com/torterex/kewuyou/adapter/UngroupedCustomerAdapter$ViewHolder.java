package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holds a customer row's views and is stored as the row's tag for reuse.
 */
class UngroupedCustomerAdapter$ViewHolder {
    ImageView avatar;
    TextView name;

    public UngroupedCustomerAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
