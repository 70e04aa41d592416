/*
 * Binds the three views of a shop list row into a ShopListAdapter.ViewHolder and clears them
 * again. bind looks up each view by id in the source, casts it and assigns the matching holder
 * field, in the order image, title, subtitle. unbind sets the same three fields back to null.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ShopListAdapter$ViewHolder$$ViewBinder<T extends ShopListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field, so a failure to find or cast a view reports which holder
    // field it was for.
    view = finder.findRequiredView(source, R.id.iv_shop, "field 'iv_shop'");
    target.iv_shop = finder.castView(view, R.id.iv_shop, "field 'iv_shop'");
    view = finder.findRequiredView(source, R.id.tv_shop_title, "field 'tv_shop_title'");
    target.tv_shop_title = finder.castView(view, R.id.tv_shop_title, "field 'tv_shop_title'");
    view = finder.findRequiredView(source, R.id.tv_shop_sub_title, "field 'tv_shop_sub_title'");
    target.tv_shop_sub_title = finder.castView(view, R.id.tv_shop_sub_title, "field 'tv_shop_sub_title'");
  }

  @Override public void unbind(T target) {
    target.iv_shop = null;
    target.tv_shop_title = null;
    target.tv_shop_sub_title = null;
  }
}
