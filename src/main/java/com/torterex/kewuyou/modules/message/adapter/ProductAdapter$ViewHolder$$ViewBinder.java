/*
 * Fills a ProductAdapter row holder: each of its three text fields is found by id in the item
 * view, cast and assigned.
 */
package com.torterex.kewuyou.modules.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

/**
 * Binds the name, quantity and price views of item_chat_product; unbind clears them.
 */
public class ProductAdapter$ViewHolder$$ViewBinder<T extends ProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The name field takes the tv_content view. A missing id fails binding, and the quoted field
    // name appears in the message.
    view = finder.findRequiredView(source, R.id.tv_content, "field 'name'");
    target.name = finder.castView(view, R.id.tv_content, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_product_count, "field 'num'");
    target.num = finder.castView(view, R.id.tv_product_count, "field 'num'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_price, "field 'price'");
  }

  /**
   * Clears all three references once the row is unbound.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.num = null;
    target.price = null;
  }
}
