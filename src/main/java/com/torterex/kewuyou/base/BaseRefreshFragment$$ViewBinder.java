package com.torterex.kewuyou.base;

import android.view.View;

import butterknife.ButterKnife;

public class BaseRefreshFragment$$ViewBinder<T extends com.torterex.kewuyou.base.BaseRefreshFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Must run before setupViews, which calls setRefreshStyle on refreshLayout without a null check.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624384, "field 'pullRefreshLayout'");
    target.refreshLayout = finder.castView(view, 2131624384, "field 'pullRefreshLayout'");
  }

  /**
   * After this, showRefreshing and hideRefreshing do nothing, since they check for null.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
  }
}
