/*
 * Connects SearchActivity's five view fields and two click handlers to its layout. bind looks up
 * each required id in source, casts the view to the field's type and stores it on target. The
 * search_text_clear view also gets a DebouncingOnClickListener whose doClick calls
 * target.clearSearchText(). search_back is looked up only to attach a listener that calls
 * target.onBack(). unbind nulls the five fields but leaves both listeners on their views.
 */
package com.torterex.kewuyou.modules.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class SearchActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.search.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'mSearchEdit'");
    target.mSearchEdit = (EditText) finder.castView(view, R.id.search_edit, "field 'mSearchEdit'");
    // The description names both the field and the method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.search_text_clear, "field 'mSearchTextClear' and method 'clearSearchText'");
    target.mSearchTextClear = (ImageView) finder.castView(view, R.id.search_text_clear, "field 'mSearchTextClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSearchText();
      }
    });
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = (RelativeLayout) finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = (BallRectangleView) finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    // search_back is not stored in any field, so unbind has nothing to clear for it; its anonymous
    // listener still holds target.
    view = finder.findRequiredView(source, R.id.search_back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mSearchEdit = null;
    target.mSearchTextClear = null;
    target.mRecyclerView = null;
    target.mLoadStateLayout = null;
    target.mBallRectangleView = null;
  }
}
