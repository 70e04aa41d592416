/*
 * Binds the title, image, price and num fields of DinnerEditAdapter.ViewHolder to their views and
 * nulls them on unbind.
 */
package com.torterex.kewuyou.modules.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class DinnerEditAdapter$ViewHolder$$ViewBinder<T extends DinnerEditAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field title is found under order_title and image under order_image; a missing id fails
    // with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.order_title, "field 'title'");
    target.title = finder.castView(view, R.id.order_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.order_image, "field 'image'");
    target.image = finder.castView(view, R.id.order_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the holder stop referencing the item views.
    target.title = null;
    target.image = null;
    target.price = null;
    target.num = null;
  }
}
