/*
 * Connects IndustryListActivity's three view fields to the views with ids industryRecyclerView,
 * ballRectangleView and load_state_layout in the source, casting each one to its field type.
 * findRequiredView fails when a view is missing, and the quoted field name goes into its message.
 * unbind sets all three fields back to null, so the activity no longer keeps the views once it is
 * torn down.
 */
package com.torterex.kewuyou.modules.loginAndReg.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class IndustryListActivity$$ViewBinder<T extends IndustryListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.industryRecyclerView, "field 'mIndustryRecyclerView'");
    // The explicit cast fails at run time if the view with this id is not a RecyclerView.
    target.mIndustryRecyclerView = (RecyclerView) finder.castView(view, R.id.industryRecyclerView, "field 'mIndustryRecyclerView'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = (BallRectangleView) finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = (RelativeLayout) finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mIndustryRecyclerView = null;
    target.mBallRectangleView = null;
    target.mLoadStateLayout = null;
  }
}
