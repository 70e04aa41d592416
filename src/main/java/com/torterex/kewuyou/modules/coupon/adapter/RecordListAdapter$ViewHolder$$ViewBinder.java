/*
 * Wires RecordListAdapter.ViewHolder's three text fields to the name, create_time and price views
 * in a record row. unbind sets them to null so the holder no longer references the views.
 */
package com.torterex.kewuyou.modules.coupon.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class RecordListAdapter$ViewHolder$$ViewBinder<T extends RecordListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails with the quoted field name instead of leaving
    // the field null.
    view = (View) finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = (TextView) finder.castView(view, R.id.name, "field 'nameTextView'");
    view = (View) finder.findRequiredView(source, R.id.create_time, "field 'timeTextView'");
    target.timeTextView = (TextView) finder.castView(view, R.id.create_time, "field 'timeTextView'");
    view = (View) finder.findRequiredView(source, R.id.price, "field 'priceTextView'");
    target.priceTextView = (TextView) finder.castView(view, R.id.price, "field 'priceTextView'");
  }

  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.timeTextView = null;
    target.priceTextView = null;
  }
}
