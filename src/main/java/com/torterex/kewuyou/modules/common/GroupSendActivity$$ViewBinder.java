/*
 * Copies three views from the GroupSendActivity layout into its fields when ButterKnife.bind runs,
 * and unbind clears them again. findRequiredView fails when an id is missing from the layout, and
 * the quoted text names the field in that failure.
 */
package com.torterex.kewuyou.modules.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class GroupSendActivity$$ViewBinder<T extends GroupSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.edit_search, "field 'mSearchEditText'");
    view = finder.findRequiredView(source, R.id.searchRecyclerView, "field 'mSearchRecyclerView'");
    target.mSearchRecyclerView = finder.castView(view, R.id.searchRecyclerView, "field 'mSearchRecyclerView'");
  }

  /**
   * Nulls every bound field, so the activity keeps no view references once ButterKnife.unbind is
   * called from its onDestroy.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mSearchEditText = null;
    target.mSearchRecyclerView = null;
  }
}
