/*
 * Binds a shop row's image, title and subtitle views to ShopSingleChoiceAdapter.ViewHolder through
 * findRequiredView, which fails on a missing id. reset sets all three fields to null.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import butterknife.ButterKnife;

public class ShopSingleChoiceAdapter$ViewHolder$$ViewInjector {
    /**
     * The quoted descriptions appear only in the failure message for a missing view.
     */
    public static void inject(ButterKnife.Finder finder, final ShopSingleChoiceAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_shop, "field 'iv_shop'");
        target.shopImage = (ImageView)view;
        view = finder.findRequiredView(source, R.id.tv_shop_title, "field 'tv_shop_title'");
        target.shopTitle = (TextView)view;
        view = finder.findRequiredView(source, R.id.tv_shop_sub_title, "field 'tv_shop_sub_title'");
        target.shopSubTitle = (TextView)view;
    }

    public static void reset(ShopSingleChoiceAdapter.ViewHolder target) {
        target.shopImage = null;
        target.shopTitle = null;
        target.shopSubTitle = null;
    }
}
