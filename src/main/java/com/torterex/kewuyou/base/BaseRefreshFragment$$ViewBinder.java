/*
 * Binds the fragment's pull-to-refresh layout, found by id, to its refreshLayout field, and clears
 * the reference on unbind.
 */
package com.torterex.kewuyou.base;

import android.view.View;

import butterknife.ButterKnife;
import com.torterex.kewuyou.R;

public class BaseRefreshFragment$$ViewBinder<T extends com.torterex.kewuyou.base.BaseRefreshFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The fragment's layout must contain pullRefreshLayout, or findRequiredView fails during bind.
    view = finder.findRequiredView(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.pullRefreshLayout, "field 'pullRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
  }
}
