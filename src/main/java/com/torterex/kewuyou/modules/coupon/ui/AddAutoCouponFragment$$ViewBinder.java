/*
 * Connects AddAutoCouponFragment to its inflated layout: bind looks up each view by resource id,
 * stores it in the fragment's package-visible field, and attaches click listeners that call the
 * fragment's save, timeTypeClick and timeIntervalClick methods. unbind releases the stored view
 * references. ButterKnife.bind on the fragment reaches this class, so the fields are set only once
 * the layout exists.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

/**
 * T is bounded to the fragment type so the code can write its fields and call its methods
 * directly, without casting the target.
 */
public class AddAutoCouponFragment$$ViewBinder<T extends AddAutoCouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source hierarchy, and the quoted
    // description names the member in that message; castView then casts to the field's declared
    // type, so a layout view of the wrong class fails here rather than later.
    view = finder.findRequiredView(source, R.id.eet_grant_limit, "field 'mGrantLimitEditText'");
    target.mGrantLimitEditText = finder.castView(view, R.id.eet_grant_limit, "field 'mGrantLimitEditText'");
    view = finder.findRequiredView(source, R.id.eet_name, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.eet_name, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.eet_price, "field 'mPriceEditText'");
    target.mPriceEditText = finder.castView(view, R.id.eet_price, "field 'mPriceEditText'");
    view = finder.findRequiredView(source, R.id.eet_total, "field 'mTotalEditText'");
    target.mTotalEditText = finder.castView(view, R.id.eet_total, "field 'mTotalEditText'");
    view = finder.findRequiredView(source, R.id.eet_validate_time, "field 'mValidateTimeEditText'");
    target.mValidateTimeEditText = finder.castView(view, R.id.eet_validate_time, "field 'mValidateTimeEditText'");
    view = finder.findRequiredView(source, R.id.eet_order_price, "field 'mOrderPriceEditText'");
    target.mOrderPriceEditText = finder.castView(view, R.id.eet_order_price, "field 'mOrderPriceEditText'");
    view = finder.findRequiredView(source, R.id.eet_use_limit, "field 'mUseLimitEditText'");
    target.mUseLimitEditText = finder.castView(view, R.id.eet_use_limit, "field 'mUseLimitEditText'");
    view = finder.findRequiredView(source, R.id.tv_total_price, "field 'mTotalPriceText'");
    target.mTotalPriceText = finder.castView(view, R.id.tv_total_price, "field 'mTotalPriceText'");
    view = finder.findRequiredView(source, R.id.validate_time_type, "field 'validate_time_type'");
    target.validate_time_type = finder.castView(view, R.id.validate_time_type, "field 'validate_time_type'");
    // This view is both a field and a click target, so the description names both and the listener
    // below is attached to the same view.
    view = finder.findRequiredView(source, R.id.rl_time_interval, "field 'mRlTimeInterval' and method 'timeIntervalClick'");
    target.mRlTimeInterval = finder.castView(view, R.id.rl_time_interval, "field 'mRlTimeInterval'");
    // The debouncing listener ignores further clicks on any debounced view until the main thread
    // has handled the current one, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeIntervalClick();
      }
    });
    view = finder.findRequiredView(source, R.id.time_interval, "field 'time_interval'");
    target.time_interval = finder.castView(view, R.id.time_interval, "field 'time_interval'");
    view = finder.findRequiredView(source, R.id.v_separator, "field 'v_separator'");
    target.v_separator = view;
    // The save button and the type row have no fields; they are looked up only to attach
    // listeners, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_validate_time_type, "method 'timeTypeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeTypeClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // unbind nulls every stored reference but leaves the click listeners on the views, and those
    // listeners still hold the target.
    target.mGrantLimitEditText = null;
    target.mNameEditText = null;
    target.mPriceEditText = null;
    target.mTotalEditText = null;
    target.mValidateTimeEditText = null;
    target.mOrderPriceEditText = null;
    target.mUseLimitEditText = null;
    target.mTotalPriceText = null;
    target.validate_time_type = null;
    target.mRlTimeInterval = null;
    target.time_interval = null;
    target.v_separator = null;
  }
}
