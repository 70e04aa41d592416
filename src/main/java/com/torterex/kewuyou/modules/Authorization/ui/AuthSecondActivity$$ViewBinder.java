/*
 * Wires AuthSecondActivity's views and click handling. bind looks up each id in source, casts the
 * view and stores it in the matching field of target. It attaches click listeners to both
 * checkboxes and both buttons, each forwarding to target.onViewClicked. unbind only nulls the
 * fields it set.
 */
package com.torterex.kewuyou.modules.Authorization.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

/**
 * The type bound is T extends AuthSecondActivity, so the same binder serves any subclass that
 * inherits these fields.
 */
public class AuthSecondActivity$$ViewBinder<T extends AuthSecondActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source, and the description string names
    // the field and method in its message. The one found view is used both as the field value and
    // as the listener host.
    view = finder.findRequiredView(source, R.id.ck_personal, "field 'ckPersonal' and method 'onViewClicked'");
    target.ckPersonal = finder.castView(view, R.id.ck_personal, "field 'ckPersonal'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap produces one onViewClicked call. That method tells the four sources
    // apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ck_company, "field 'ckCompany' and method 'onViewClicked'");
    target.ckCompany = finder.castView(view, R.id.ck_company, "field 'ckCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.eet_name, "field 'eetName'");
    target.eetName = finder.castView(view, R.id.eet_name, "field 'eetName'");
    view = finder.findRequiredView(source, R.id.eet_bank_account_id_no, "field 'eetBankAccountIdNo'");
    target.eetBankAccountIdNo = finder.castView(view, R.id.eet_bank_account_id_no, "field 'eetBankAccountIdNo'");
    view = finder.findRequiredView(source, R.id.eet_bank_card_no, "field 'eetBankCardNo'");
    target.eetBankCardNo = finder.castView(view, R.id.eet_bank_card_no, "field 'eetBankCardNo'");
    view = finder.findRequiredView(source, R.id.eet_bank_name, "field 'eetBankName'");
    target.eetBankName = finder.castView(view, R.id.eet_bank_name, "field 'eetBankName'");
    view = finder.findRequiredView(source, R.id.eet_bank_city, "field 'eetBankCity'");
    target.eetBankCity = finder.castView(view, R.id.eet_bank_city, "field 'eetBankCity'");
    view = finder.findRequiredView(source, R.id.eet_sub_bank, "field 'eetSubBank'");
    target.eetSubBank = finder.castView(view, R.id.eet_sub_bank, "field 'eetSubBank'");
    view = finder.findRequiredView(source, R.id.eet_tel, "field 'eetTel'");
    target.eetTel = finder.castView(view, R.id.eet_tel, "field 'eetTel'");
    view = finder.findRequiredView(source, R.id.eet_ali_account, "field 'eetAliAccount'");
    target.eetAliAccount = finder.castView(view, R.id.eet_ali_account, "field 'eetAliAccount'");
    view = finder.findRequiredView(source, R.id.eet_email, "field 'eetEmail'");
    target.eetEmail = finder.castView(view, R.id.eet_email, "field 'eetEmail'");
    view = finder.findRequiredView(source, R.id.rl_ali_pay, "field 'rlAliPay'");
    target.rlAliPay = finder.castView(view, R.id.rl_ali_pay, "field 'rlAliPay'");
    view = finder.findRequiredView(source, R.id.rl_email, "field 'rlEmail'");
    target.rlEmail = finder.castView(view, R.id.rl_email, "field 'rlEmail'");
    view = finder.findRequiredView(source, R.id.edt_temp, "field 'edtTemp'");
    target.edtTemp = finder.castView(view, R.id.edt_temp, "field 'edtTemp'");
    // rl_first_step and btn_next_step get no field. They are looked up only to attach the shared
    // click handler.
    view = finder.findRequiredView(source, R.id.rl_first_step, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_next_step, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only fields are cleared here. The listeners set in bind stay on the views and still reference
   * target.
   */
  @Override public void unbind(T target) {
    target.ckPersonal = null;
    target.ckCompany = null;
    target.eetName = null;
    target.eetBankAccountIdNo = null;
    target.eetBankCardNo = null;
    target.eetBankName = null;
    target.eetBankCity = null;
    target.eetSubBank = null;
    target.eetTel = null;
    target.eetAliAccount = null;
    target.eetEmail = null;
    target.rlAliPay = null;
    target.rlEmail = null;
    target.edtTemp = null;
  }
}
