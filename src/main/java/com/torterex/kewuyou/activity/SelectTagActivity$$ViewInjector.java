/*
 * Binds the tag list view of a SelectTagActivity after the base binder has filled its inherited
 * fields, and clears it again in reset, base fields first.
 */
package com.torterex.kewuyou.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseNetLoadActivity$$ViewInjector;

public class SelectTagActivity$$ViewInjector {
  public static void inject(Finder finder, final SelectTagActivity target, Object source) {
    BaseNetLoadActivity$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.lv, "field 'mListView'");
    target.listView = (ListView) view;
  }

  public static void reset(SelectTagActivity target) {
    BaseNetLoadActivity$$ViewInjector.reset(target);
    target.listView = null;
  }
}
