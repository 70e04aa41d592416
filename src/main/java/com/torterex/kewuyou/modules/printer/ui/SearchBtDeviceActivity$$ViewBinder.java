package com.torterex.kewuyou.modules.printer.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

/**
 * Binds the single RecyclerView. findRequiredView throws if R.id.recyclerView is missing from
 * activity_search_bt_device, and unbind clears the field.
 */
public class SearchBtDeviceActivity$$ViewBinder<T extends SearchBtDeviceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
