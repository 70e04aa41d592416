/*
 * Finds the required recyclerView in the layout source, casts it and stores it in the
 * month-statement activity's field; unbind sets that field back to null.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class MonthStatementActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.withdraw.ui.MonthStatementActivity> implements ButterKnife.ViewBinder<T> {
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
