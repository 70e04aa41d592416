/*
 * Binds the six views of StaffListActivity's layout into its fields and wires the empty-state
 * button to the activity's addStaffClick. bind finds each required view by resource id through the
 * finder and casts it to the field's type; the description string names the field, and for the
 * button also the method, for the finder's error. unbind sets the six fields to null but leaves
 * the click listener attached to the button view.
 */
package com.torterex.kewuyou.modules.staffManage.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class StaffListActivity$$ViewBinder<T extends StaffListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (EmptyViewRecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = (BallRectangleView) finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = (View) finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = (RelativeLayout) finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = (View) finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = (TextView) finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    // One view serves both the mEmptyButton field and the click method, so the description names
    // both.
    view = (View) finder.findRequiredView(source, R.id.btn_empty, "field 'mEmptyButton' and method 'addStaffClick'");
    target.mEmptyButton = (Button) finder.castView(view, R.id.btn_empty, "field 'mEmptyButton'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a quick double tap opens AddStaffActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addStaffClick();
      }
    });
  }

  /**
   * The listener set in bind is not removed here; it still holds the target until the view itself
   * goes away.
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
