/*
 * Binds the withdrawal-method screen's views to the activity's fields by resource id and wires the
 * empty view's button to the activity's add(). Each view is fetched with findRequiredView and cast
 * to its field type; unbind sets the fields back to null.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;

public class WithDrawWayActivity$$ViewBinder<T extends WithDrawWayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    // btn_empty is bound both as a field and as a click target; the debouncing listener forwards
    // each accepted click to target.add().
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mEmptyButton' and method 'add'");
    target.mEmptyButton = finder.castView(view, R.id.btn_empty, "field 'mEmptyButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the button view.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyButton = null;
  }
}
