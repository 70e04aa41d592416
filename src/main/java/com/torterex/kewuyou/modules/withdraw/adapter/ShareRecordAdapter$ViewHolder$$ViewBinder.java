/*
 * Looks up the tel, create_time, price and status views of a share record row by id and stores
 * them in ShareRecordAdapter.ViewHolder, then nulls all four on unbind. It runs from the holder's
 * constructor through ButterKnife.bind, and a view that is missing or of another type makes
 * ButterKnife throw with the quoted field name.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ShareRecordAdapter$ViewHolder$$ViewBinder<T extends ShareRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
    target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
  }

  @Override public void unbind(T target) {
    target.tel = null;
    target.create_time = null;
    target.price = null;
    target.status = null;
  }
}
