/*
 * Connects OrderSearchActivity's five view fields to its layout. bind finds each required view by
 * id, casts it to the field's type and stores it. It also routes search button taps to the
 * activity's onClick, passing the tapped view. unbind nulls the same fields and pairs with
 * ButterKnife.unbind in onDestroy.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class OrderSearchActivity$$ViewBinder<T extends OrderSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'mSearchEditText'");
    target.mSearchEditText = finder.castView(view, R.id.et_search, "field 'mSearchEditText'");
    // This view fills mSearchButton and also gets the click listener below.
    view = finder.findRequiredView(source, R.id.btn_search, "field 'mSearchButton' and method 'onClick'");
    target.mSearchButton = finder.castView(view, R.id.btn_search, "field 'mSearchButton'");
    // The debounced listener filters rapid repeat taps and passes the view, so onClick can switch
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
    // This is the pull-to-refresh container; its header and refresh handler are set up in the
    // activity's init.
    target.mPtrFrameLayout = finder.castView(view, R.id.ptrFrameLayout, "field 'mPtrFrameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.mRecyclerView = null;
    target.mSearchEditText = null;
    target.mSearchButton = null;
    target.mPtrFrameLayout = null;
  }
}
