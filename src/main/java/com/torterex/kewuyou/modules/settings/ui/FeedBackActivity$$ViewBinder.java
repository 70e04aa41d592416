/*
 * Connects FeedBackActivity's content EditText to the view with id et_content, and makes taps on
 * btn_submit call submitClick. unbind only clears the field; the click listener stays on the
 * button.
 */
package com.torterex.kewuyou.modules.settings.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class FeedBackActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.settings.ui.FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mContentEditText'");
    target.mContentEditText = finder.castView(view, R.id.et_content, "field 'mContentEditText'");
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submitClick'");
    // The debouncing listener drops a second tap that comes right after the first, which keeps a
    // double tap from starting two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submitClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mContentEditText = null;
  }
}
