package com.torterex.kewuyou.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife$Finder;

public class TagEditActivity$$ViewInjector {
  /**
   * Binds the name field, member list and loading text by resource id. The list is labelled
   * 'mListView', though the field is customerList.
   */
  public static void inject(ButterKnife$Finder finder, final TagEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624332, "field 'etTagName'");
    target.etTagName = (EditText) view;
    view = finder.findRequiredView(source, 2131624142, "field 'mListView'");
    target.customerList = (RecyclerView) view;
    view = finder.findRequiredView(source, 2131624333, "field 'tvLoading'");
    target.tvLoading = (TextView) view;
  }

  /**
   * Clears all three view references.
   */
  public static void reset(TagEditActivity target) {
    target.etTagName = null;
    target.customerList = null;
    target.tvLoading = null;
  }
}
