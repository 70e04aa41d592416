/*
 * Binds and clears the two views of OrderSearchFragment. inject finds emptyLayout and listView by
 * resource id in the source and casts them onto the fragment's package-private fields, and reset
 * sets both back to null.
 */
package com.torterex.kewuyou.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.R;

public class OrderSearchFragment$$ViewInjector {
  public static void inject(Finder finder, final com.torterex.kewuyou.fragment.OrderSearchFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'mEmptyLayout'");
    target.emptyLayout = (com.torterex.kewuyou.widget.EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.listView = (android.widget.ListView) view;
  }

  public static void reset(com.torterex.kewuyou.fragment.OrderSearchFragment target) {
    target.emptyLayout = null;
    target.listView = null;
  }
}
