/*
 * Wires ProductListActivity's annotated view fields and click handlers to the inflated layout.
 * bind looks up each required view by id from the source, casts it to its field's type and stores
 * it on the target. It also attaches debouncing click listeners that call addProduct for the
 * empty-state button and onViewClicked for the search row. unbind clears the same six view fields
 * but leaves the listeners on the views.
 */
package com.torterex.kewuyou.modules.productManage.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.filterView.FilterView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ProductListActivity$$ViewBinder<T extends ProductListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filterView, "field 'mFilterView'");
    target.mFilterView = finder.castView(view, R.id.filterView, "field 'mFilterView'");
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // mEmptyView is declared as a plain View, so it is stored without a cast.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    // One lookup serves both the mEmptyButton field and the addProduct handler, so the description
    // names both for the error findRequiredView raises when the id is absent.
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mEmptyButton' and method 'addProduct'");
    target.mEmptyButton = finder.castView(view, R.id.btn_empty, "field 'mEmptyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addProduct();
      }
    });
    // rl_search has no field, so it only gets a listener and unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mFilterView = null;
    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyButton = null;
  }
}
