/*
 * Connects SetNewPwdActivity's five view fields to their layout views, and later releases them.
 * bind looks up each id in source with findRequiredView, casts the view with castView to the
 * field's declared type and assigns it to target; the quoted text names the field if that lookup
 * or cast fails. unbind sets the same five fields to null, so it must run after bind, and the
 * fields must not be read once it has run.
 */
package com.torterex.kewuyou.modules.loginAndReg.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.CountDownTimeButton;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class SetNewPwdActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.loginAndReg.ui.SetNewPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eet_tel, "field 'eet_tel'");
    target.eet_tel = (EnhancedEditText) finder.castView(view, R.id.eet_tel, "field 'eet_tel'");
    view = finder.findRequiredView(source, R.id.eet_new_pwd, "field 'eet_new_pwd'");
    target.eet_new_pwd = (EnhancedEditText) finder.castView(view, R.id.eet_new_pwd, "field 'eet_new_pwd'");
    view = finder.findRequiredView(source, R.id.eet_code, "field 'eet_code'");
    target.eet_code = (EnhancedEditText) finder.castView(view, R.id.eet_code, "field 'eet_code'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btn_get_code'");
    target.btn_get_code = (CountDownTimeButton) finder.castView(view, R.id.btn_get_code, "field 'btn_get_code'");
    view = finder.findRequiredView(source, R.id.btn_commit, "field 'btn_commit'");
    // btn_commit is typed as a plain Button, unlike btn_get_code, which must cast to
    // CountDownTimeButton.
    target.btn_commit = (Button) finder.castView(view, R.id.btn_commit, "field 'btn_commit'");
  }

  @Override
  public void unbind(T target) {
    target.eet_tel = null;
    target.eet_new_pwd = null;
    target.eet_code = null;
    target.btn_get_code = null;
    target.btn_commit = null;
  }
}
