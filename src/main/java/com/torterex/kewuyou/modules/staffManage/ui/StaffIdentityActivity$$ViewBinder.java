/*
 * Binds the five views of StaffIdentityActivity's layout into its package-visible fields and
 * clears them again. bind looks up each required view by resource id in the given source through
 * the finder and casts it to the field's declared type; the description string names the field for
 * the finder's error if a lookup or cast fails. unbind sets the same five fields to null, so the
 * activity must not touch them afterwards.
 */
package com.torterex.kewuyou.modules.staffManage.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class StaffIdentityActivity$$ViewBinder<T extends StaffIdentityActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so the layout must contain all five ids or binding stops at the first
   * one that is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (EmptyViewRecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = (BallRectangleView) finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = (View) finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = (RelativeLayout) finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // No cast is needed here because mEmptyView is declared as a plain View.
    target.mEmptyView = view;
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = (TextView) finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
  }

  /**
   * Only the field references are cleared; the views themselves are left as they are.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBallRectangleView = null;
    target.mLoadStateLayout = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
  }
}
