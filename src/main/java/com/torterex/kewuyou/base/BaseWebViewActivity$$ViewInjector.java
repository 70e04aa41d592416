package com.torterex.kewuyou.base;

import android.view.View;

import butterknife.ButterKnife;

public class BaseWebViewActivity$$ViewInjector {
  /**
   * Must run before initViews, which uses webView without a null check.
   */
  public static void inject(ButterKnife.Finder finder, final com.torterex.kewuyou.base.BaseWebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source,2131624127, "field 'progressWebView'");
    target.webView = (com.torterex.kewuyou.widget.ProgressWebView) view;
  }

  /**
   * Clears webView, so initViews needs it bound again.
   */
  public static void reset(com.torterex.kewuyou.base.BaseWebViewActivity target) {
    target.webView = null;
  }
}
