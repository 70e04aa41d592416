package com.torterex.kewuyou.modules.tag.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

/**
 * Binds the tag list, the loading indicator and the empty-state views; the empty-state button adds
 * a tag.
 */
public class TagListActivity$$ViewBinder<T extends TagListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mEmptyButton' and method 'addTag'");
    target.mEmptyButton = finder.castView(view, R.id.btn_empty, "field 'mEmptyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.addTag();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBallRectangleView = null;
    target.mLoadStateLayout = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyButton = null;
  }
}
