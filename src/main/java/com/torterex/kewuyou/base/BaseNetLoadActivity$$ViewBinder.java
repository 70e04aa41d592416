/*
 * Binds the activity's empty-state view, the one field that BaseNetLoadActivity takes from its
 * layout, and clears it on unbind.
 */
package com.torterex.kewuyou.base;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class BaseNetLoadActivity$$ViewBinder<T extends com.torterex.kewuyou.base.BaseNetLoadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from BaseActivity.onCreate before initViews, which needs emptyLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The error label says 'mEmptyLayout', though the field is named emptyLayout.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  @Override public void unbind(T target) {
    target.emptyLayout = null;
  }
}
