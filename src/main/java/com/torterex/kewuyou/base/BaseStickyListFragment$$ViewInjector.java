package com.torterex.kewuyou.base;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class BaseStickyListFragment$$ViewInjector {
  /**
   * Binds the inherited refreshLayout first, then this class's views; all three must be bound
   * before setupViews runs.
   */
  public static void inject(ButterKnife.Finder finder, final com.torterex.kewuyou.base.BaseStickyListFragment target, Object source) {
    View view;
    BaseRefreshFragment$$ViewInjector.inject(finder, target, source);
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.emptyLayout = (com.torterex.kewuyou.widget.EmptyLayout) view;
    view = finder.findRequiredView(source, 2131624385, "field 'mStickyList'");
    target.stickyList = (com.torterex.kewuyou.widget.stickyListHeader.StickyListHeadersListView) view;
  }

  /**
   * Clears its own and the inherited fields; setupViews, handleMessage and onDestroyView need them
   * bound again.
   */
  public static void reset(com.torterex.kewuyou.base.BaseStickyListFragment target) {
    BaseRefreshFragment$$ViewInjector.reset(target);
    target.emptyLayout = null;
    target.stickyList = null;
  }
}
