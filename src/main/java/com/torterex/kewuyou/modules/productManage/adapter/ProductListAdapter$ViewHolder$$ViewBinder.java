/*
 * Binds the six views of a ProductListAdapter row to the same-named fields of its holder, and
 * clears all of them on unbind. Each lookup goes through findRequiredView, which fails with the
 * quoted field description if the row layout lacks that id. castView then casts the view to the
 * field's type, such as ImageView for the image or Button for the status, and fails with the same
 * description on a mismatch.
 */
package com.torterex.kewuyou.modules.productManage.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ProductListAdapter$ViewHolder$$ViewBinder<T extends ProductListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_image, "field 'product_image'");
    target.product_image = finder.castView(view, R.id.product_image, "field 'product_image'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
    target.product_name = finder.castView(view, R.id.product_name, "field 'product_name'");
    view = finder.findRequiredView(source, R.id.product_price, "field 'product_price'");
    target.product_price = finder.castView(view, R.id.product_price, "field 'product_price'");
    view = finder.findRequiredView(source, R.id.product_update_time, "field 'product_update_time'");
    target.product_update_time = finder.castView(view, R.id.product_update_time, "field 'product_update_time'");
    view = finder.findRequiredView(source, R.id.product_status, "field 'product_status'");
    target.product_status = finder.castView(view, R.id.product_status, "field 'product_status'");
    // product_state is the marker that the adapter shows or hides depending on the product's
    // pss_no.
    view = finder.findRequiredView(source, R.id.product_state, "field 'product_state'");
    target.product_state = finder.castView(view, R.id.product_state, "field 'product_state'");
  }

  /**
   * Nulling every field stops the holder from holding on to views once they are unbound.
   */
  @Override
  public void unbind(T target) {
    target.product_image = null;
    target.product_name = null;
    target.product_price = null;
    target.product_update_time = null;
    target.product_status = null;
    target.product_state = null;
  }
}
