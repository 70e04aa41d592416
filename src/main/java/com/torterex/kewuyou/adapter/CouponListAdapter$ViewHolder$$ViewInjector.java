/*
 * Binds each view field of the coupon list row holder by looking it up in the source through the
 * ButterKnife Finder, and clears them all again in reset. inject must run before the holder's
 * fields are read; reset undoes it, dropping every view reference the holder kept.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

public class CouponListAdapter$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final CouponListAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the given description string when the id is absent from the
    // source, so a row missing any of these views throws here instead of leaving a null field; a
    // view of another class fails at the cast below.
    view = finder.findRequiredView(source, 2131624263, "field 'coupon_name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, 2131624207, "field 'coupon_price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, 2131624530, "field 'coupon_price_limit'");
    target.priceLimit = (TextView) view;
    view = finder.findRequiredView(source, 2131624375, "field 'used'");
    target.usedCount = (TextView) view;
    view = finder.findRequiredView(source, 2131624532, "field 'deadline'");
    target.deadline = (TextView) view;
    view = finder.findRequiredView(source, 2131624531, "field 'tv_total_grant'");
    target.totalGrant = (TextView) view;
    view = finder.findRequiredView(source, 2131624529, "field 'rl_coupon_bg'");
    target.background = (RelativeLayout) view;
    view = finder.findRequiredView(source, 2131624374, "field 'grant'");
    target.grantButton = (TextView) view;
  }

  public static void reset(CouponListAdapter.ViewHolder target) {
    target.name = null;
    target.price = null;
    target.priceLimit = null;
    target.usedCount = null;
    target.deadline = null;
    target.totalGrant = null;
    target.background = null;
    target.grantButton = null;
  }
}
