package com.torterex.kewuyou.base;

import android.widget.ListView;

import butterknife.ButterKnife$Finder;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyLayout;

public class BaseListFragment$$ViewInjector {
  public static void inject(ButterKnife$Finder finder, final BaseListFragment target, Object source) {
    // Parent fields are injected and reset first, so BaseRefreshFragment's views are bound as
    // well.
    BaseRefreshFragment$$ViewInjector.inject(finder, target, source);
    target.mEmptyLayout = ((EmptyLayout) finder.a(source, R.id.empty_layout, "field 'mEmptyLayout'"));
    target.mListView = ((ListView) finder.a(source, 2131624396, "field 'mListView'"));
  }

  public static void reset(BaseListFragment target) {
    BaseRefreshFragment$$ViewInjector.reset(target);
    target.mEmptyLayout = null;
    target.mListView = null;
  }
}
