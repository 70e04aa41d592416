/*
 * Fills and clears the five view fields of a product row holder. bind finds each view by its id in
 * the source with findRequiredView, then casts it to the field's type with castView. The quoted
 * field name is the label either call uses in its error message when the view is missing or has
 * the wrong type. unbind sets every field back to null, so the holder no longer refers to the
 * row's views.
 */
package com.torterex.kewuyou.modules.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ProductAdapter$ViewHolder$$ViewBinder<T extends ProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.order_title, "field 'title'");
    target.title = (TextView) finder.castView(view, R.id.order_title, "field 'title'");
    view = (View) finder.findRequiredView(source, R.id.order_image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.order_image, "field 'image'");
    view = (View) finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) finder.castView(view, R.id.price, "field 'price'");
    view = (View) finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = (TextView) finder.castView(view, R.id.num, "field 'num'");
    view = (View) finder.findRequiredView(source, R.id.total_price, "field 'total_price'");
    target.total_price = (TextView) finder.castView(view, R.id.total_price, "field 'total_price'");
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.image = null;
    target.price = null;
    target.num = null;
    target.total_price = null;
  }
}
