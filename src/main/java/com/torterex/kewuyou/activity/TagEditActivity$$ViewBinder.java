/*
 * Fills TagEditActivity's tag name field, member RecyclerView and loading text from the source:
 * bind looks up each required view by resource id and casts it to its field's type, and unbind
 * sets all three fields to null. The quoted strings are descriptions the Finder uses in its
 * failure messages.
 */
package com.torterex.kewuyou.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.torterex.kewuyou.R;

public class TagEditActivity$$ViewBinder<T extends com.torterex.kewuyou.activity.TagEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_tag_name, "field 'etTagName'");
    target.etTagName = finder.castView(view, R.id.et_tag_name, "field 'etTagName'");
    view = finder.findRequiredView(source, R.id.tag_customer_list, "field 'mListView'");
    target.customerList = finder.castView(view, R.id.tag_customer_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'tvLoading'");
    target.tvLoading = finder.castView(view, R.id.tv_loading, "field 'tvLoading'");
  }

  @Override public void unbind(T target) {
    target.etTagName = null;
    target.customerList = null;
    target.tvLoading = null;
  }
}
