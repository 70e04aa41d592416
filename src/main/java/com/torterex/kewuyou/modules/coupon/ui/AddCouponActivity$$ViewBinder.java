/*
 * Connects AddCouponActivity to its layout. bind looks up each view by id through the Finder,
 * stores it in the matching activity field, and sets debounced click listeners that call
 * timeIntervalClick, timeTypeClick and save. unbind clears the view fields again, so bind must run
 * before any of them are used.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

/**
 * Binds the form fields and sends clicks on the validity type row, the interval row and the save
 * button to their handlers.
 */
public class AddCouponActivity$$ViewBinder<T extends AddCouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A view that cannot be found by its id stops binding with an error naming the field or method,
   * rather than leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eet_name, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.eet_name, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.ll_price, "field 'mPriceLayout'");
    target.mPriceLayout = finder.castView(view, R.id.ll_price, "field 'mPriceLayout'");
    view = finder.findRequiredView(source, R.id.eet_price, "field 'mPriceEditText'");
    target.mPriceEditText = finder.castView(view, R.id.eet_price, "field 'mPriceEditText'");
    view = finder.findRequiredView(source, R.id.validate_time_type, "field 'mValidateTimeType'");
    target.mValidateTimeType = finder.castView(view, R.id.validate_time_type, "field 'mValidateTimeType'");
    view = finder.findRequiredView(source, R.id.eet_validate_time, "field 'mValidateTimeEditText'");
    target.mValidateTimeEditText = finder.castView(view, R.id.eet_validate_time, "field 'mValidateTimeEditText'");
    // This row is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = finder.findRequiredView(source, R.id.rl_time_interval, "field 'mTimeIntervalLayout' and method 'timeIntervalClick'");
    target.mTimeIntervalLayout = finder.castView(view, R.id.rl_time_interval, "field 'mTimeIntervalLayout'");
    // The debounced listener drops further taps until the first one has been handled, so a quick
    // double tap opens one picker.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.timeIntervalClick();
        }
      });
    view = finder.findRequiredView(source, R.id.time_interval, "field 'mTimeInterval'");
    target.mTimeInterval = finder.castView(view, R.id.time_interval, "field 'mTimeInterval'");
    view = finder.findRequiredView(source, R.id.eet_use_limit, "field 'mUseLimitEditText'");
    target.mUseLimitEditText = finder.castView(view, R.id.eet_use_limit, "field 'mUseLimitEditText'");
    view = finder.findRequiredView(source, R.id.eet_stock, "field 'mStockEditText'");
    target.mStockEditText = finder.castView(view, R.id.eet_stock, "field 'mStockEditText'");
    // The validity type row and the save button only receive clicks; no field holds them.
    view = finder.findRequiredView(source, R.id.rl_validate_time_type, "method 'timeTypeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.timeTypeClick();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The debounce matters most here, because save sends a network request and a repeated
          // tap would send it again.
          target.save();
        }
      });
  }

  /**
   * Clears the nine view fields so the activity keeps no view references after unbinding; the
   * click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mNameEditText = null;
    target.mPriceLayout = null;
    target.mPriceEditText = null;
    target.mValidateTimeType = null;
    target.mValidateTimeEditText = null;
    target.mTimeIntervalLayout = null;
    target.mTimeInterval = null;
    target.mUseLimitEditText = null;
    target.mStockEditText = null;
  }
}
