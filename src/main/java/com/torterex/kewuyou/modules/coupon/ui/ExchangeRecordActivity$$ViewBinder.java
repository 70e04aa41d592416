/*
 * Connects ExchangeRecordActivity's mRecyclerView to the view with id recyclerView on bind,
 * throwing with the quoted field name if that view is absent, and sets the field back to null on
 * unbind.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ExchangeRecordActivity$$ViewBinder<T extends ExchangeRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
