/*
 * Connects ChangePwdActivity's original-password field, new-password field and save button to
 * their views by resource id when ButterKnife binds the activity, and releases them on unbind.
 * bind and unbind must cover the same fields, so a field added on one side needs the other too.
 */
package com.torterex.kewuyou.activity;

import android.view.View;

import butterknife.ButterKnife;
import com.torterex.kewuyou.R;

public class ChangePwdActivity$$ViewBinder<T extends com.torterex.kewuyou.activity.ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings only label errors from findRequiredView. They need not match the
    // field names.
    view = finder.findRequiredView(source, R.id.et_original_pwd, "field 'et_original_pwd'");
    target.originalPwdEdit = finder.castView(view, R.id.et_original_pwd, "field 'et_original_pwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'et_new_pwd'");
    target.newPwdEdit = finder.castView(view, R.id.et_new_pwd, "field 'et_new_pwd'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
    target.saveButton = finder.castView(view, R.id.btn_save, "field 'btn_save'");
  }

  /**
   * Only the references are dropped; nothing is done to the views themselves.
   */
  @Override public void unbind(T target) {
    target.originalPwdEdit = null;
    target.newPwdEdit = null;
    target.saveButton = null;
  }
}
