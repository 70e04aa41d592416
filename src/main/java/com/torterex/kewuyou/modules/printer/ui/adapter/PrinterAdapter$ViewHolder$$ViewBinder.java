/*
 * Finds the two text views of a printer row by id, casts them into the holder's fields, and clears
 * both on unbind.
 */
package com.torterex.kewuyou.modules.printer.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class PrinterAdapter$ViewHolder$$ViewBinder<T extends PrinterAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
    target.textView2 = finder.castView(view, R.id.textView2, "field 'textView2'");
  }

  /**
   * Nulls both row view references so the holder no longer keeps the views.
   */
  @Override public void unbind(T target) {
    target.textView1 = null;
    target.textView2 = null;
  }
}
