/*
 * Fills SearchBtPrinterActivity's three view fields from the layout and clears them again. bind
 * looks each view up by id and fails if it is absent, then casts it to the field's type. The
 * quoted field names appear only in those error messages. unbind sets the same three fields back
 * to null.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class SearchBtPrinterActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.printer.ui.SearchBtPrinterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btSwitch, "field 'mBtSwitch'");
    target.mBtSwitch = finder.castView(view, R.id.btSwitch, "field 'mBtSwitch'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.mBtSwitch = null;
    target.mRecyclerView = null;
    target.mProgressBar = null;
  }
}
