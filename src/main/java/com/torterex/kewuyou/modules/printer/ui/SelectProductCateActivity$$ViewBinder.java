/*
 * Fills SelectProductCateActivity's RecyclerView, BallRectangleView and RelativeLayout fields from
 * the layout, and clears them again. bind finds each view by id and fails when one is absent, then
 * casts it to the field's type. The quoted names appear only in those failure messages. unbind
 * nulls the three fields, and the activity triggers it through ButterKnife.unbind in onDestroy.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class SelectProductCateActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.printer.ui.SelectProductCateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBallRectangleView = null;
    target.mLoadStateLayout = null;
  }
}
