/*
 * Binds RegActivity's next button and phone input for ButterKnife and sets both back to null on
 * reset.
 */
package com.torterex.kewuyou.activity;

import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class RegActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torterex.kewuyou.activity.RegActivity target, Object source) {
    // Both views are required; a missing id makes findRequiredView throw rather than leave the
    // field null.
    target.nextButton = (Button) finder.findRequiredView(source, R.id.btn_next, "field 'btnNext'");
    target.phoneNumberInput = (EditText) finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
  }

  public static void reset(com.torterex.kewuyou.activity.RegActivity target) {
    target.nextButton = null;
    target.phoneNumberInput = null;
  }
}
