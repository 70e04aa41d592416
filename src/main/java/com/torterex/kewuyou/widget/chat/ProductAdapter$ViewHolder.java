package com.torterex.kewuyou.widget.chat;

import android.view.View;
import android.widget.TextView;

import com.torterex.kewuyou.R;

/**
 * Caches the three TextViews of goods_simple_item so recycled rows skip findViewById on every
 * bind.
 */
class ProductAdapter$ViewHolder {
    TextView countView;
    TextView nameView;
    TextView priceView;

    public ProductAdapter$ViewHolder(View view) {
        this.nameView = (TextView) view.findViewById(R.id.tv_content);
        this.countView = (TextView) view.findViewById(R.id.tv_product_count);
        this.priceView = (TextView) view.findViewById(R.id.tv_price);
    }
}
