package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import butterknife.ButterKnife;

public class ProductAdapter$ViewHolder$$ViewInjector {
    /**
     * The ids come from product_list_item. product_status must be a Button, because ProductAdapter
     * passes it on as one.
     */
    public static void inject(ButterKnife.Finder finder, final ProductAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.product_image, "field 'product_image'");
        target.productImage = (ImageView)view;
        view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
        target.productName = (TextView)view;
        view = finder.findRequiredView(source, R.id.product_price, "field 'product_price'");
        target.productPrice = (TextView)view;
        view = finder.findRequiredView(source, R.id.product_update_time, "field 'product_update_time'");
        target.updateTime = (TextView)view;
        view = finder.findRequiredView(source, R.id.product_status, "field 'product_status'");
        target.status = (Button)view;
    }

    /**
     * Must null every field that inject assigns.
     */
    public static void reset(ProductAdapter.ViewHolder target) {
        target.productImage = null;
        target.productName = null;
        target.productPrice = null;
        target.updateTime = null;
        target.status = null;
    }
}
