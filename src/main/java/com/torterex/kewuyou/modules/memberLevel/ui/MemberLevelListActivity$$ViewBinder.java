/*
 * Binds the member level list screen's six views into a MemberLevelListActivity: the list, the
 * loading animation and its container, and the empty-state view with its text and button. Every
 * lookup is required, so a layout missing any of these ids fails while binding rather than later
 * when the field is used. The empty-state button also gets a debounced click listener that calls
 * addLevel().
 */
package com.torterex.kewuyou.modules.memberLevel.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class MemberLevelListActivity$$ViewBinder<T extends MemberLevelListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // mEmptyView is declared as a plain View, so it is stored without a cast.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mEmptyButton' and method 'addLevel'");
    target.mEmptyButton = finder.castView(view, R.id.btn_empty, "field 'mEmptyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addLevel();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set on the empty-state button stays attached
   * to that view.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBallRectangleView = null;
    target.mLoadStateLayout = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyButton = null;
  }
}
