/*
 * Binds the three views that SwitchShopActivity uses into its fields: the list RecyclerView, the
 * BallRectangleView loading animation and the RelativeLayout that holds the loading state. Each
 * view is found by id in the source and cast to its field's type. unbind sets all three back to
 * null.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class SwitchShopActivity$$ViewBinder<T extends SwitchShopActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.<BallRectangleView>castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.<RelativeLayout>castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBallRectangleView = null;
    target.mLoadStateLayout = null;
  }
}
