/*
 * Looks up the container view for the activity's field on bind and sets that field to null on
 * unbind.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class CouponRulesActivity$$ViewBinder<T extends CouponRulesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string only labels the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
  }

  @Override public void unbind(T target) {
    target.mContainer = null;
  }
}
