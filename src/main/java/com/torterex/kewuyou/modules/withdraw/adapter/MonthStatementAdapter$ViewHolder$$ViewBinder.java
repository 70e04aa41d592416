/*
 * Looks up the date, amount, in_price, out_price and fee views of a month statement row by id and
 * stores them in MonthStatementAdapter.ViewHolder. Unbind nulls all five. The holder's constructor
 * reaches this binder through ButterKnife.bind.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class MonthStatementAdapter$ViewHolder$$ViewBinder<T extends MonthStatementAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A view missing from the row layout, or of a type other than its field, makes ButterKnife
   * throw, naming the quoted field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.in_price, "field 'in_price'");
    target.in_price = finder.castView(view, R.id.in_price, "field 'in_price'");
    view = finder.findRequiredView(source, R.id.out_price, "field 'out_price'");
    target.out_price = finder.castView(view, R.id.out_price, "field 'out_price'");
    view = finder.findRequiredView(source, R.id.fee, "field 'fee'");
    target.fee = finder.castView(view, R.id.fee, "field 'fee'");
  }

  @Override public void unbind(T target) {
    target.date = null;
    target.amount = null;
    target.in_price = null;
    target.out_price = null;
    target.fee = null;
  }
}
