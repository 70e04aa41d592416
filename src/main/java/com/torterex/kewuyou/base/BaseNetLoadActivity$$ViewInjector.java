package com.torterex.kewuyou.base;

import butterknife.ButterKnife$Finder;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyLayout;

public class BaseNetLoadActivity$$ViewInjector {
  /**
   * Runs from BaseActivity.onCreate before initViews, which needs emptyLayout.
   */
  public static void inject(ButterKnife$Finder finder, final BaseNetLoadActivity target, Object source) {
    target.emptyLayout = ((EmptyLayout) finder.a(source, R.id.empty_layout, "field 'mEmptyLayout'"));
  }

  public static void reset(BaseNetLoadActivity target) {
    target.emptyLayout = null;
  }
}
