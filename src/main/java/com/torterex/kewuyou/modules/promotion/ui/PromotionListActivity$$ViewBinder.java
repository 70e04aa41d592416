/*
 * Looks up the six views that PromotionListActivity binds in the given source, casts each one to
 * its field's type and stores it on the target. It then hooks the empty-state button's click to
 * addPromotion. unbind clears the same six fields, so the activity holds no view references after
 * ButterKnife.unbind runs in onDestroy.
 */
package com.torterex.kewuyou.modules.promotion.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class PromotionListActivity$$ViewBinder<T extends PromotionListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // mEmptyView is declared as a plain View, so the found view is stored without a cast.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    // The description names both the field and the click method, so a missing btn_empty produces
    // an error message that mentions both. The same found view then receives the listener below.
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mEmptyButton' and method 'addPromotion'");
    target.mEmptyButton = finder.castView(view, R.id.btn_empty, "field 'mEmptyButton'");
    // The debouncing listener drops clicks that arrive too close together, so a quick double tap
    // opens the template list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addPromotion();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The fields are nulled in the same set that bind filled, so views are not used after unbind.
    target.mRecyclerView = null;
    target.mLoadStateLayout = null;
    target.mBallRectangleView = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyButton = null;
  }
}
