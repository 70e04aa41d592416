/*
 * Binds the three text fields of the coupon record row holder from the source view and nulls them
 * in reset; a missing required view fails inside findRequiredView with the quoted field
 * description.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.R;

public class CouponRecordAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final CouponRecordAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ungrouped_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, 2131624325, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, 2131624219, "field 'create_time'");
    target.createTime = (TextView) view;
  }

  public static void reset(CouponRecordAdapter.ViewHolder target) {
    target.name = null;
    target.price = null;
    target.createTime = null;
  }
}
