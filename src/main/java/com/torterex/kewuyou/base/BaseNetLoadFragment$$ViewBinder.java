/*
 * Binds the fragment's empty-state layout, found by id, to its emptyLayout field, and clears that
 * reference on unbind.
 */
package com.torterex.kewuyou.base;

import android.view.View;

import butterknife.ButterKnife;
import com.torterex.kewuyou.R;

public class BaseNetLoadFragment$$ViewBinder<T extends com.torterex.kewuyou.base.BaseNetLoadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The fragment's layout must contain empty_layout, or findRequiredView fails during bind.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
  }

  @Override public void unbind(T target) {
    target.emptyLayout = null;
  }
}
