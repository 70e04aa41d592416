/*
 * Binds BaseListFragment's empty-state layout and list view by id, on top of the pull-to-refresh
 * layout that BaseRefreshFragment's binder handles, and clears all of them on unbind.
 */
package com.torterex.kewuyou.base;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class BaseListFragment$$ViewBinder<T extends com.torterex.kewuyou.base.BaseListFragment> extends BaseRefreshFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Parent fields are bound and unbound first, so BaseRefreshFragment's views are bound as
    // well.
    super.bind(finder, target, source);
    View view;
    // The list layout must hold empty_layout and listview as well as the parent's
    // pullRefreshLayout, or binding throws here.
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, R.id.empty_layout, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.mEmptyLayout = null;
    target.mListView = null;
  }
}
