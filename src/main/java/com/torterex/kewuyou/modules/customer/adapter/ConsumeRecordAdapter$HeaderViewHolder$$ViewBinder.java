/*
 * Connects a date header holder to its layout. bind looks up the date and income views by id in
 * the source, casts each one and stores it in the holder's two fields. unbind sets both fields
 * back to null.
 */
package com.torterex.kewuyou.modules.customer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ConsumeRecordAdapter$HeaderViewHolder$$ViewBinder<T extends ConsumeRecordAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.date, "field 'dateTextView'");
    target.dateTextView = finder.castView(view, R.id.date, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.income, "field 'incomeTextView'");
    target.incomeTextView = finder.castView(view, R.id.income, "field 'incomeTextView'");
  }

  @Override public void unbind(T target) {
    target.dateTextView = null;
    target.incomeTextView = null;
  }
}
