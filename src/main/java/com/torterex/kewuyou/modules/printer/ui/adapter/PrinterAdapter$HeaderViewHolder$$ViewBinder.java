/*
 * Finds the header's required text view by id and stores it in the holder's field; unbind clears
 * it.
 */
package com.torterex.kewuyou.modules.printer.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class PrinterAdapter$HeaderViewHolder$$ViewBinder<T extends PrinterAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView, "field 'textView'");
    target.textView = finder.castView(view, R.id.textView, "field 'textView'");
  }

  /**
   * Releases the header view reference.
   */
  @Override public void unbind(T target) {
    target.textView = null;
  }
}
