/*
 * Fills the amount, type, time and price fields of a record row holder. bind looks up each view by
 * id in the source, casts it to the field's type and stores it. unbind sets all four fields back
 * to null, so the holder no longer refers to those views.
 */
package com.torterex.kewuyou.modules.customer.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ConsumeRecordAdapter$ViewHolder$$ViewBinder<T extends ConsumeRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.type, "field 'type'");
    target.type = finder.castView(view, R.id.type, "field 'type'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
  }

  /**
   * Only the holder's fields are cleared here; the views themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.amount = null;
    target.type = null;
    target.time = null;
    target.price = null;
  }
}
