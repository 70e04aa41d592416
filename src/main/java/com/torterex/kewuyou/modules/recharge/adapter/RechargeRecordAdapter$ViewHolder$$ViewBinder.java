/*
 * Fills the six views of a RechargeRecordAdapter row holder: the customer image plus the name,
 * phone, balance, price and time text views. Each one is looked up by id and cast to the field's
 * type, and findRequiredView throws on a missing id. unbind sets all six fields back to null, so a
 * holder used after unbind sees null views.
 */
package com.torterex.kewuyou.modules.recharge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class RechargeRecordAdapter$ViewHolder$$ViewBinder<T extends RechargeRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    // The image id must point at an ImageView; the five text ids that follow must point at
    // TextViews.
    target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = (TextView) finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = (TextView) finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.time, "field 'time'");
  }

  @Override
  public void unbind(T target) {
    // These fields are cleared in the same order they were bound.
    target.image = null;
    target.name = null;
    target.tel = null;
    target.amount = null;
    target.price = null;
    target.time = null;
  }
}
