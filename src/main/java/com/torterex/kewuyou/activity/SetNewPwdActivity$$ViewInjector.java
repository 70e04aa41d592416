/*
 * Binds the countdown button and the phone, code and new-password inputs of a SetNewPwdActivity,
 * and nulls them in reset. No parent binder is called, so only these four fields are set. A
 * missing id stops injection at that view through the Finder.
 */
package com.torterex.kewuyou.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.ClearEditText;
import com.torterex.kewuyou.widget.TimeButton;

public class SetNewPwdActivity$$ViewInjector {
  public static void inject(Finder finder, final SetNewPwdActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_time_button, "field 'timeButton'");
    target.timeButton = (TimeButton) view;
    view = finder.findRequiredView(source, R.id.et_tel, "field 'et_tel'");
    target.phoneInput = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
    target.codeInput = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'et_new_pwd'");
    target.newPwdInput = (ClearEditText) view;
  }

  public static void reset(SetNewPwdActivity target) {
    target.timeButton = null;
    target.phoneInput = null;
    target.codeInput = null;
    target.newPwdInput = null;
  }
}
