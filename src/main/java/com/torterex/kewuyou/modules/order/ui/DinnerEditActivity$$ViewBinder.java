/*
 * Connects DinnerEditActivity's view fields and click handlers to its layout. bind looks up each
 * required view by id, casts it to the field's type and stores it on the target. It also wires the
 * delete text and the empty-state button to the activity's delete and emptyBtnClick methods.
 * unbind clears the same six fields, so it pairs with ButterKnife.unbind in the activity's
 * onDestroy.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;

public class DinnerEditActivity$$ViewBinder<T extends DinnerEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the failure raised when this id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_shop_name, "field 'title_shop_name'");
    target.title_shop_name = finder.castView(view, R.id.title_shop_name, "field 'title_shop_name'");
    // This one view both fills mDeleteText and receives the click listener below.
    view = finder.findRequiredView(source, R.id.delete, "field 'mDeleteText' and method 'delete'");
    target.mDeleteText = finder.castView(view, R.id.delete, "field 'mDeleteText'");
    // The debounced listener filters rapid repeat taps before it calls delete on the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // mEmptyView is typed as a plain View, so it is stored without a cast.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.btn_empty, "field 'mEmptyButton' and method 'emptyBtnClick'");
    target.mEmptyButton = finder.castView(view, R.id.btn_empty, "field 'mEmptyButton'");
    // Tapping the empty-state button runs emptyBtnClick, which opens the add-dish screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyBtnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.title_shop_name = null;
    target.mDeleteText = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
    target.mEmptyButton = null;
  }
}
