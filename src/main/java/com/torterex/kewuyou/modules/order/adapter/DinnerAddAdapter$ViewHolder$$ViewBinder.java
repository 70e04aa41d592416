/*
 * Fills the four @Bind view fields of a DinnerAddAdapter.ViewHolder from an item view and clears
 * them again on unbind.
 */
package com.torterex.kewuyou.modules.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.ShoppingView;

public class DinnerAddAdapter$ViewHolder$$ViewBinder<T extends DinnerAddAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, and castView converts the found view to the field's type, ImageView here and
    // ShoppingView for shopping_view.
    view = finder.findRequiredView(source, R.id.product_image, "field 'product_image'");
    target.product_image = finder.castView(view, R.id.product_image, "field 'product_image'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
    target.product_name = finder.castView(view, R.id.product_name, "field 'product_name'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'product_price'");
    target.product_price = finder.castView(view, R.id.product_price, "field 'product_price'");
    view = finder.findRequiredView(source, R.id.shopping_view, "field 'shopping_view'");
    target.shopping_view = finder.castView(view, R.id.shopping_view, "field 'shopping_view'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the holder's references to the item's views.
    target.product_image = null;
    target.product_name = null;
    target.product_price = null;
    target.shopping_view = null;
  }
}
