package com.torterex.kewuyou.base;

import android.view.View;

import butterknife.ButterKnife;

public class BaseRefreshFragment$$ViewInjector {
  /**
   * Must run before setupViews, which calls setRefreshStyle on refreshLayout without a null check.
   */
  public static void inject(ButterKnife.Finder finder, final com.torterex.kewuyou.base.BaseRefreshFragment target, Object source) {
    View view;
    view = finder.a(source, 2131624384, "field 'pullRefreshLayout'");
    target.refreshLayout = (com.torterex.pullrefreshlayout.PullRefreshLayout) view;
  }

  /**
   * After this, showRefreshing and hideRefreshing do nothing, since they check for null.
   */
  public static void reset(com.torterex.kewuyou.base.BaseRefreshFragment target) {
    target.refreshLayout = null;
  }
}
