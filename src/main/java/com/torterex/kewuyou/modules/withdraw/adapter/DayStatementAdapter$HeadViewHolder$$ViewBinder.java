/*
 * Binds the date and income views of a sticky day header to DayStatementAdapter.HeadViewHolder by
 * id and nulls them on unbind. ButterKnife throws, naming the quoted field, if either view is
 * missing or of another type.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class DayStatementAdapter$HeadViewHolder$$ViewBinder<T extends DayStatementAdapter.HeadViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.income, "field 'income'");
    target.income = finder.castView(view, R.id.income, "field 'income'");
  }

  @Override public void unbind(T target) {
    target.date = null;
    target.income = null;
  }
}
