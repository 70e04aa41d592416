/*
 * Looks up the fragment's pull-to-refresh frame, recycler view, sort bar, empty view and
 * empty-text label by id and assigns them to its fields. Unbind sets all five back to null. Every
 * lookup is required, so the fragment layout must define each of these ids or binding throws.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.SortView;

import in.srain.cube.views.ptr.PtrFrameLayout;

// Generated code from Butter Knife. Do not modify!
public class CustomerListFragment$$ViewBinder<T extends CustomerListFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.<PtrFrameLayout>castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<EmptyViewRecyclerView>castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.sortView, "field 'mSortView'");
    target.mSortView = finder.<SortView>castView(view, R.id.sortView, "field 'mSortView'");
    // The empty view is kept as a plain View, so no cast is applied to it.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.<TextView>castView(view, R.id.tv_empty, "field 'mEmptyText'");
  }

  /**
   * This runs through ButterKnife.unbind in the fragment's onDestroyView. After that the fields
   * stay null until the next bind, which the fragment's delayed runnables check for.
   */
  @Override public void unbind(T target) {
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mSortView = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
  }
}
