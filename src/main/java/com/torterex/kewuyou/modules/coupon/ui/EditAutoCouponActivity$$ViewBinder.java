/*
 * Wires the coupon-editing screen's layout to EditAutoCouponActivity. bind looks up seven text
 * views by id and stores them in the activity's fields, then puts click listeners on seven row
 * containers, each calling the matching edit method. The description string given to each lookup
 * names the field or method in the error ButterKnife raises when that id is absent from the
 * layout. unbind clears only the seven view fields. The activity must call bind before it reads
 * any of those fields.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class EditAutoCouponActivity$$ViewBinder<T extends EditAutoCouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches; ButterKnife.bind(this) in the activity passes the
   * activity itself. The local view is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coupon_name, "field 'coupon_name'");
    target.coupon_name = finder.castView(view, R.id.coupon_name, "field 'coupon_name'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.total, "field 'total'");
    target.total = finder.castView(view, R.id.total, "field 'total'");
    view = finder.findRequiredView(source, R.id.validate_time, "field 'validate_time'");
    target.validate_time = finder.castView(view, R.id.validate_time, "field 'validate_time'");
    view = finder.findRequiredView(source, R.id.grant_limit, "field 'grant_limit'");
    target.grant_limit = finder.castView(view, R.id.grant_limit, "field 'grant_limit'");
    view = finder.findRequiredView(source, R.id.order_price, "field 'order_price'");
    target.order_price = finder.castView(view, R.id.order_price, "field 'order_price'");
    view = finder.findRequiredView(source, R.id.use_limit, "field 'use_limit'");
    target.use_limit = finder.castView(view, R.id.use_limit, "field 'use_limit'");
    // Clicks are attached to the rl_ row containers rather than the text views, so a tap anywhere
    // on a row opens that row's editor. DebouncingOnClickListener suppresses rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.rl_coupon_name, "method 'editCouponName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editCouponName();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_price, "method 'editPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_total, "method 'editTotal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editTotal();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_validate_time, "method 'editValidateTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editValidateTime();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_grant_limit, "method 'editGrantLimit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editGrantLimit();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_order_price, "method 'editOrderPrice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editOrderPrice();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_use_limit, "method 'editUseLimit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editUseLimit();
      }
    });
  }

  /**
   * Only the view fields are set to null; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.coupon_name = null;
    target.price = null;
    target.total = null;
    target.validate_time = null;
    target.grant_limit = null;
    target.order_price = null;
    target.use_limit = null;
  }
}
