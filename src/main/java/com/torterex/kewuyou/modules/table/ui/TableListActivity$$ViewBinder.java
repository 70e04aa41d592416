/*
 * Connects TableListActivity's annotated view fields to the views in its layout and wires the
 * empty-list button to addTable. bind looks up each view by id through the Finder and casts it to
 * the field's type, and unbind nulls the same fields again. bind must run before the activity
 * reads any of these fields.
 */
package com.torterex.kewuyou.modules.table.ui;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class TableListActivity$$ViewBinder<T extends TableListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the given description if its id is missing from source,
   * so every one of these views must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // No cast is needed here because the field is declared as a plain View.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mEmptyButton' and method 'addTable'");
    target.mEmptyButton = finder.castView(view, R.id.btn_empty, "field 'mEmptyButton'");
    // The debouncing listener ignores rapid repeat clicks, so a burst of taps on the empty-view
    // button runs addTable once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addTable();
      }
    });
  }

  /**
   * Nulls the six bound fields; the click listener set in bind stays on the button view.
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
