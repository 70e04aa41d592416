/*
 * Binds CompleteRegActivity's password EditText and register Button by id, and nulls both on
 * reset. The quoted strings only label each lookup for the failure message; they do not match the
 * field names.
 */
package com.torterex.kewuyou.activity;

import android.view.View;

import butterknife.ButterKnife;

public class CompleteRegActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torterex.kewuyou.activity.CompleteRegActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624151, "field 'etPwd'");
    target.pwdEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, 2131624152, "field 'btnCompleteReg'");
    target.regButton = (android.widget.Button) view;
  }

  public static void reset(com.torterex.kewuyou.activity.CompleteRegActivity target) {
    target.pwdEdit = null;
    target.regButton = null;
  }
}
