/*
 * Looks up the title, amount, create_time and price views of a day statement row by id and stores
 * them in DayStatementAdapter.ViewHolder. Unbind sets all four back to null. This runs when the
 * holder's constructor calls ButterKnife.bind, and a failed lookup or cast throws with the quoted
 * field name.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class DayStatementAdapter$ViewHolder$$ViewBinder<T extends DayStatementAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
    target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
  }

  /**
   * Once the fields are cleared, the holder can't be bound to data until bind runs again.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.amount = null;
    target.create_time = null;
    target.price = null;
  }
}
