package com.torterex.kewuyou.activity;

import android.view.View;

import butterknife.ButterKnife$Finder;

public class ChangePwdActivity$$ViewInjector {
  public static void inject(ButterKnife$Finder finder, final com.torterex.kewuyou.activity.ChangePwdActivity target, Object source) {
    View view;
    // The description strings only label errors from findRequiredView. They need not match the
    // field names.
    view = finder.findRequiredView(source, 2131624139, "field 'et_original_pwd'");
    target.originalPwdEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131624140, "field 'et_new_pwd'");
    target.newPwdEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131624091, "field 'btn_save'");
    target.saveButton = (android.widget.Button) view;
  }

  public static void reset(com.torterex.kewuyou.activity.ChangePwdActivity target) {
    target.originalPwdEdit = null;
    target.newPwdEdit = null;
    target.saveButton = null;
  }
}
