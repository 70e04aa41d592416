/*
 * Binds the views of the registration screen to the fields of a RegisterActivity and routes clicks
 * on five of them to its onViewClicked method. bind runs once the layout is in place: it looks up
 * each view by id, casts it into the matching field, and attaches click listeners. unbind reverses
 * this by clearing the same fields.
 */
package com.torterex.kewuyou.modules.loginAndReg.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class RegisterActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.loginAndReg.ui.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source layout; the description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.edt_phone, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_phone, "field 'edtPhone'");
    // The buttons and delete icons are looked up once, stored in their field, and the same view is
    // then given a click listener.
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    // The debouncing listener collapses rapid repeat taps into one call, so a double tap on
    // get-code or commit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imv_phone_delete, "field 'imvPhoneDelete' and method 'onViewClicked'");
    target.imvPhoneDelete = finder.castView(view, R.id.imv_phone_delete, "field 'imvPhoneDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.imv_code_delete, "field 'imvCodeDelete' and method 'onViewClicked'");
    target.imvCodeDelete = finder.castView(view, R.id.imv_code_delete, "field 'imvCodeDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tip label and password field get no listener; their text changes are handled by watchers
    // the activity adds itself.
    view = finder.findRequiredView(source, R.id.pwd_tip, "field 'pwdTip'");
    target.pwdTip = finder.castView(view, R.id.pwd_tip, "field 'pwdTip'");
    view = finder.findRequiredView(source, R.id.edt_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_pwd, "field 'edtPwd'");
    view = finder.findRequiredView(source, R.id.imv_pwd_delete, "field 'imvPwdDelete' and method 'onViewClicked'");
    target.imvPwdDelete = finder.castView(view, R.id.imv_pwd_delete, "field 'imvPwdDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = finder.castView(view, R.id.btn_commit, "field 'btnCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clearing every bound field after the screen is gone stops the activity from holding on to its
   * old view tree.
   */
  @Override
  public void unbind(T target) {
    target.edtPhone = null;
    target.btnGetCode = null;
    target.imvPhoneDelete = null;
    target.edtCode = null;
    target.imvCodeDelete = null;
    target.pwdTip = null;
    target.edtPwd = null;
    target.imvPwdDelete = null;
    target.btnCommit = null;
  }
}
