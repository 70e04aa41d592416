/*
 * Binds the eight TextView fields of CouponListAdapter.ViewHolder to views found by id in the
 * given source, and clears them in unbind. ButterKnife.bind in the ViewHolder constructor reaches
 * this class, and its lookups match the @Bind annotations there one for one.
 */
package com.torterex.kewuyou.modules.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class CouponListAdapter$ViewHolder$$ViewBinder<T extends CouponListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, since each view is needed only until it is cast and
    // assigned.
    View view;
    // findRequiredView throws if the id is missing from the row layout, and the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.coupon_name, "field 'coupon_name'");
    // castView converts the found view to the field's type and fails with the same field
    // description if the view is of another type.
    target.coupon_name = finder.castView(view, R.id.coupon_name, "field 'coupon_name'");
    view = finder.findRequiredView(source, R.id.coupon_price, "field 'coupon_price'");
    target.coupon_price = finder.castView(view, R.id.coupon_price, "field 'coupon_price'");
    view = finder.findRequiredView(source, R.id.coupon_price_limit, "field 'coupon_price_limit'");
    target.coupon_price_limit = finder.castView(view, R.id.coupon_price_limit, "field 'coupon_price_limit'");
    view = finder.findRequiredView(source, R.id.used, "field 'used'");
    target.used = finder.castView(view, R.id.used, "field 'used'");
    view = finder.findRequiredView(source, R.id.deadline, "field 'deadline'");
    target.deadline = finder.castView(view, R.id.deadline, "field 'deadline'");
    view = finder.findRequiredView(source, R.id.tv_total_grant, "field 'tv_total_grant'");
    target.tv_total_grant = finder.castView(view, R.id.tv_total_grant, "field 'tv_total_grant'");
    view = finder.findRequiredView(source, R.id.grant, "field 'grant'");
    target.grant = finder.castView(view, R.id.grant, "field 'grant'");
    view = finder.findRequiredView(source, R.id.use_limit, "field 'use_limit'");
    target.use_limit = finder.castView(view, R.id.use_limit, "field 'use_limit'");
  }

  /**
   * Nulls every field that bind assigned, so the holder no longer refers to its views; add each
   * new binding in both methods.
   */
  @Override
  public void unbind(T target) {
    target.coupon_name = null;
    target.coupon_price = null;
    target.coupon_price_limit = null;
    target.used = null;
    target.deadline = null;
    target.tv_total_grant = null;
    target.grant = null;
    target.use_limit = null;
  }
}
