/*
 * Connects AddBankCardActivity's views to its fields and click handlers. bind finds six required
 * inputs by id, casts each to its field type and stores it on the target. It then sets click
 * listeners on the confirm and get-code buttons that call the target's confirm and getCode. unbind
 * clears only the six field references and leaves the button listeners on their views.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class AddBankCardActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.withdraw.ui.AddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the bound view hierarchy, and the message names
    // the field, so every id here must exist in the layout that is set before binding.
    view = finder.findRequiredView(source, R.id.eet_name, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.eet_name, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.eet_bank, "field 'mBankEditText'");
    target.mBankEditText = finder.castView(view, R.id.eet_bank, "field 'mBankEditText'");
    view = finder.findRequiredView(source, R.id.eet_bank_no, "field 'mBankNoEditText'");
    target.mBankNoEditText = finder.castView(view, R.id.eet_bank_no, "field 'mBankNoEditText'");
    view = finder.findRequiredView(source, R.id.eet_tel, "field 'mTelEditText'");
    target.mTelEditText = finder.castView(view, R.id.eet_tel, "field 'mTelEditText'");
    view = finder.findRequiredView(source, R.id.eet_code, "field 'mCodeEditText'");
    target.mCodeEditText = finder.castView(view, R.id.eet_code, "field 'mCodeEditText'");
    view = finder.findRequiredView(source, R.id.eet_bank_reserved_tel, "field 'mBankReservedTel'");
    target.mBankReservedTel = finder.castView(view, R.id.eet_bank_reserved_tel, "field 'mBankReservedTel'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'confirm'");
    // ButterKnife's debouncing listener ignores a second click delivered before the first has
    // finished posting, so a fast double tap runs confirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_get_code, "method 'getCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.getCode();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The activity's onDestroy calls this through ButterKnife.unbind, so the field references do
    // not outlive the activity's views.
    target.mNameEditText = null;
    target.mBankEditText = null;
    target.mBankNoEditText = null;
    target.mTelEditText = null;
    target.mCodeEditText = null;
    target.mBankReservedTel = null;
  }
}
