package com.torterex.kewuyou.base;

import android.view.View;

import butterknife.ButterKnife;

public class BaseNetLoadFragment$$ViewInjector {
  /**
   * Must run before setupViews, which uses emptyLayout without a null check; the cast throws if
   * the view is not an EmptyLayout.
   */
  public static void inject(ButterKnife.Finder finder, final com.torterex.kewuyou.base.BaseNetLoadFragment target, Object source) {
    View view;
    view = finder.a(source, 2131624115, "field 'mEmptyLayout'");
    target.emptyLayout = (com.torterex.kewuyou.widget.EmptyLayout) view;
  }

  /**
   * Clears the field, so setupViews and handleMessage need it bound again.
   */
  public static void reset(com.torterex.kewuyou.base.BaseNetLoadFragment target) {
    target.emptyLayout = null;
  }
}
