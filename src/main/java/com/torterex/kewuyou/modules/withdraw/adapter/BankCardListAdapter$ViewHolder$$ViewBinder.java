/*
 * Looks up the four views of a bank card row by id and stores them in the matching
 * BankCardListAdapter.ViewHolder fields. Unbind clears those fields again. The holder's
 * constructor reaches this binder through ButterKnife.bind, so bind runs once for each created row
 * view.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class BankCardListAdapter$ViewHolder$$ViewBinder<T extends BankCardListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched and then cast. If an id is missing from the row layout or the view has
   * another type, ButterKnife throws, and the quoted text names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bankNameTextView'");
    target.bankNameTextView = finder.castView(view, R.id.bank_name, "field 'bankNameTextView'");
    view = finder.findRequiredView(source, R.id.bank_no, "field 'bankNoTextView'");
    target.bankNoTextView = finder.castView(view, R.id.bank_no, "field 'bankNoTextView'");
    view = finder.findRequiredView(source, R.id.bank_logo, "field 'bankLogoImageView'");
    target.bankLogoImageView = finder.castView(view, R.id.bank_logo, "field 'bankLogoImageView'");
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
  }

  /**
   * Once this runs every field is null, so the holder can't show data again until bind is called
   * anew.
   */
  @Override public void unbind(T target) {
    target.bankNameTextView = null;
    target.bankNoTextView = null;
    target.bankLogoImageView = null;
    target.cardView = null;
  }
}
