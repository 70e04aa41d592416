/*
 * Binds the six view fields of DinnerProductAdapter.ViewHolder, from title through status, and
 * clears them on unbind.
 */
package com.torterex.kewuyou.modules.order.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class DinnerProductAdapter$ViewHolder$$ViewBinder<T extends DinnerProductAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must be present in the row layout; otherwise findRequiredView fails with an error
    // naming the quoted field, and castView turns the view into the field's declared type.
    view = finder.findRequiredView(source, R.id.order_title, "field 'title'");
    target.title = finder.castView(view, R.id.order_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.order_image, "field 'image'");
    target.image = finder.castView(view, R.id.order_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    // total_price and status are the two fields this holder has beyond the edit adapter's four.
    view = finder.findRequiredView(source, R.id.total_price, "field 'total_price'");
    target.total_price = finder.castView(view, R.id.total_price, "field 'total_price'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
  }

  @Override public void unbind(T target) {
    // Unbind nulls every field so no view outlives the row through the holder.
    target.title = null;
    target.image = null;
    target.price = null;
    target.num = null;
    target.total_price = null;
    target.status = null;
  }
}
