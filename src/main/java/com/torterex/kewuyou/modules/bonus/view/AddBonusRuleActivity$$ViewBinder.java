/*
 * Connects the four annotated view fields of AddBonusRuleActivity to their views and clears them
 * again. bind looks each id up in the source, fails with the quoted field description if a view is
 * absent or of the wrong type, and casts it into the field. unbind sets all four fields to null,
 * and loadRules checks mRecyclerView for exactly that to skip work after the screen is destroyed.
 */
package com.torterex.kewuyou.modules.bonus.view;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

/**
 * Binds the rule list, its empty text and the loading animation.
 */
public class AddBonusRuleActivity$$ViewBinder<T extends AddBonusRuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyText = null;
    target.mLoadStateLayout = null;
    target.mBallRectangleView = null;
  }
}
