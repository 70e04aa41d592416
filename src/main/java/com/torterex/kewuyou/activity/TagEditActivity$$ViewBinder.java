package com.torterex.kewuyou.activity;

import android.view.View;

import butterknife.ButterKnife;

public class TagEditActivity$$ViewBinder<T extends com.torterex.kewuyou.activity.TagEditActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Binds the name field, member list and loading text by resource id. The list is labelled
   * 'mListView', though the field is customerList.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624332, "field 'etTagName'");
    target.etTagName = finder.castView(view, 2131624332, "field 'etTagName'");
    view = finder.findRequiredView(source, 2131624142, "field 'mListView'");
    target.customerList = finder.castView(view, 2131624142, "field 'mListView'");
    view = finder.findRequiredView(source, 2131624333, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, 2131624333, "field 'tvLoading'");
  }

  /**
   * Clears all three view references.
   */
  @Override public void unbind(T target) {
    target.etTagName = null;
    target.customerList = null;
    target.tvLoading = null;
  }
}
