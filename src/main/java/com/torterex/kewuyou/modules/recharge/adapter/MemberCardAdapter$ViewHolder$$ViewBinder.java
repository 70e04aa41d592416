/*
 * Binds the two TextViews of MemberCardAdapter.ViewHolder by id from the item view;
 * findRequiredView throws if either one is missing. unbind sets both fields back to null.
 */
package com.torterex.kewuyou.modules.recharge.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class MemberCardAdapter$ViewHolder$$ViewBinder<T extends MemberCardAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    // The ids must point at TextViews, or castView fails for this field.
    target.price = (TextView) finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.origin_price, "field 'origin_price'");
    target.origin_price = (TextView) finder.castView(view, R.id.origin_price, "field 'origin_price'");
  }

  @Override
  public void unbind(T target) {
    target.price = null;
    target.origin_price = null;
  }
}
