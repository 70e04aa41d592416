/*
 * Binds btn_open's click to openDinner; unbind has nothing to clear because no field holds a view.
 */
package com.torterex.kewuyou.modules.table.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class DinnerGuideActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.table.ui.DinnerGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_open, "method 'openDinner'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap does not call openDinner twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openDinner();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
