package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

class ShopSingleChoiceAdapter$ViewHolder {

    ImageView shopImage;
    TextView shopTitle;
    TextView shopSubTitle;

    /**
     * Fields are left package-private so the injector can assign them.
     */
    public ShopSingleChoiceAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
