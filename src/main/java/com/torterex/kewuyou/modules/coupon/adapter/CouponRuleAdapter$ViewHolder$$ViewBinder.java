/*
 * Binds CouponRuleAdapter.ViewHolder's name field to the tv_name view in the row, and clears it
 * again on unbind.
 */
package com.torterex.kewuyou.modules.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class CouponRuleAdapter$ViewHolder$$ViewBinder<T extends CouponRuleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout has no
    // tv_name view.
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mNameTxt'");
    target.mNameTxt = (TextView) finder.castView(view, R.id.tv_name, "field 'mNameTxt'");
  }

  @Override public void unbind(T target) {
    target.mNameTxt = null;
  }
}
