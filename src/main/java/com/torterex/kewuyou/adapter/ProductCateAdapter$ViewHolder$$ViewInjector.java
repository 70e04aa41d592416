/*
 * Binds the single category-name TextView of a category row to
 * ProductCateAdapter.ViewHolder.cateName. findRequiredView fails if the id is absent, and reset
 * clears the field.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import butterknife.ButterKnife;

public class ProductCateAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final ProductCateAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.cate_name, "field 'cateName'");
        target.cateName = (TextView)view;
    }

    public static void reset(ProductCateAdapter.ViewHolder target) {
        target.cateName = null;
    }
}
