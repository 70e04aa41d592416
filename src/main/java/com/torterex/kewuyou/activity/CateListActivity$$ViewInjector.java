/*
 * Binds CateListActivity's ListView after first running the BaseNetLoadActivity injector for the
 * inherited fields. reset clears both sets in the same order.
 */
package com.torterex.kewuyou.activity;

import android.view.View;

import butterknife.ButterKnife;

public class CateListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torterex.kewuyou.activity.CateListActivity target, Object source) {
    View view;
    // The superclass fields are bound first, so the base class's views are in place along with
    // mListView.
    com.torterex.kewuyou.base.BaseNetLoadActivity$$ViewInjector.inject(finder, target, source);
    view = finder.findRequiredView(source, 2131624225, "field 'mListView'");
    target.mListView = (android.widget.ListView) view;
  }

  public static void reset(com.torterex.kewuyou.activity.CateListActivity target) {
    com.torterex.kewuyou.base.BaseNetLoadActivity$$ViewInjector.reset(target);
    target.mListView = null;
  }
}
