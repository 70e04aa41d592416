/*
 * Looks up the required view with id list_view, assigns it to a BaseFormListActivity's listView,
 * and sets that field back to null on reset.
 */
package com.torterex.kewuyou.base;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.stickyListHeader.StickyListHeadersListView;

public class BaseFormListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BaseFormListActivity target, Object source) {
    target.listView = ((StickyListHeadersListView) finder.findRequiredView(source, R.id.list_view, "field 'listView'"));
  }

  public static void reset(BaseFormListActivity target) {
    target.listView = null;
  }
}
