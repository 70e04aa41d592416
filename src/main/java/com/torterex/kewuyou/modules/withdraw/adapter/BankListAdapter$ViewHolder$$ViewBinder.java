/*
 * Looks up the logo and name views of a bank list row by id and stores them in
 * BankListAdapter.ViewHolder, then nulls both fields on unbind. A missing or wrongly typed view
 * makes ButterKnife throw an error naming the quoted field.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class BankListAdapter$ViewHolder$$ViewBinder<T extends BankListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_logo, "field 'bankLogo'");
    target.bankLogo = finder.castView(view, R.id.bank_logo, "field 'bankLogo'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.bank_name, "field 'bankName'");
  }

  @Override public void unbind(T target) {
    target.bankLogo = null;
    target.bankName = null;
  }
}
