/*
 * Copies views from the activity's layout into the five @Bind fields of AddFoodActivity, and
 * clears them again. ButterKnife.bind in onCreate runs bind, and ButterKnife.unbind in onDestroy
 * runs unbind.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.filterView.FilterView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class AddFoodActivity$$ViewBinder<T extends AddFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filterView, "field 'mFilterView'");
    target.mFilterView = finder.castView(view, R.id.filterView, "field 'mFilterView'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // The empty view is kept as a plain View, so it needs no cast.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
  }

  @Override
  public void unbind(T target) {
    target.mFilterView = null;
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
  }
}
