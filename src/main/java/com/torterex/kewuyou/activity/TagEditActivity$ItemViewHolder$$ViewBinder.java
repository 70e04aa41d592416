/*
 * Fills one member row's avatar image, name text and clear icon into an ItemViewHolder; the
 * holder's constructor calls ButterKnife.bind with the inflated row. Each view is required and
 * cast to its field's type, unbind nulls all three fields, and the quoted strings only describe
 * the field in failure messages.
 */
package com.torterex.kewuyou.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.torterex.kewuyou.R;

public class TagEditActivity$ItemViewHolder$$ViewBinder<T extends com.torterex.kewuyou.activity.TagEditActivity.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.customer_face, "field 'ivCustomerFace'");
    target.faceImage = finder.castView(view, R.id.customer_face, "field 'ivCustomerFace'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'tvCustomerName'");
    target.nameText = finder.castView(view, R.id.customer_name, "field 'tvCustomerName'");
    view = finder.findRequiredView(source, R.id.iv_clear_img, "field 'iv_clear_img'");
    target.clearIcon = finder.castView(view, R.id.iv_clear_img, "field 'iv_clear_img'");
  }

  @Override public void unbind(T target) {
    target.faceImage = null;
    target.nameText = null;
    target.clearIcon = null;
  }
}
