/*
 * ButterKnife.bind calls bind to put the views into the activity's fields and to send save-button
 * taps to save(); unbind clears those fields again.
 */
package com.torterex.kewuyou.modules.recharge.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

/**
 * Binds the two amount fields and the save button, which starts validation.
 */
public class AddMemberCardActivity$$ViewBinder<T extends AddMemberCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.eet_price, "field 'mPriceEditText'");
    target.mPriceEditText = finder.castView(view, R.id.eet_price, "field 'mPriceEditText'");
    view = finder.findRequiredView(source, R.id.eet_original_price, "field 'mOriginalPriceEditText'");
    target.mOriginalPriceEditText = finder.castView(view, R.id.eet_original_price, "field 'mOriginalPriceEditText'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mSaveButton' and method 'save'");
    target.mSaveButton = finder.castView(view, R.id.btn_save, "field 'mSaveButton'");
    // The debouncing listener ignores taps that follow one another too quickly, so a fast double
    // tap runs validation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.save();
      }
    });
  }

  /**
   * Clears the view fields so they no longer point at views of the closed screen.
   */
  @Override public void unbind(T target) {
    target.mPriceEditText = null;
    target.mOriginalPriceEditText = null;
    target.mSaveButton = null;
  }
}
