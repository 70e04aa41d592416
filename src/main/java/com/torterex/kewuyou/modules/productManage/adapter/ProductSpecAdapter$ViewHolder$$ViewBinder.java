/*
 * Binds the name, price, stock_num and product_state views of a ProductSpecAdapter row to the
 * holder fields of the same names, and nulls them on unbind. findRequiredView fails with the
 * quoted field description if any id is missing from the row layout.
 */
package com.torterex.kewuyou.modules.productManage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ProductSpecAdapter$ViewHolder$$ViewBinder<T extends ProductSpecAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView converts each view to the field's TextView type and fails with the same description
    // if the view is of another type.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.stock_num, "field 'stock_num'");
    target.stock_num = finder.castView(view, R.id.stock_num, "field 'stock_num'");
    view = finder.findRequiredView(source, R.id.product_state, "field 'product_state'");
    target.product_state = finder.castView(view, R.id.product_state, "field 'product_state'");
  }

  /**
   * Clearing all four fields releases the row's views from the holder.
   */
  @Override
  public void unbind(T target) {
    target.name = null;
    target.price = null;
    target.stock_num = null;
    target.product_state = null;
  }
}
