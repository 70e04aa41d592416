/*
 * Binds CompleteRegActivity's password field and submit button from the layout by id, casting each
 * view to its declared type. No click listeners are attached here; the activity registers its own
 * in initView.
 */
package com.torterex.kewuyou.modules.loginAndReg.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class CompleteRegActivity$$ViewBinder<T extends CompleteRegActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eet_pwd, "field 'eet_pwd'");
    target.eet_pwd = finder.<EnhancedEditText>castView(view, R.id.eet_pwd, "field 'eet_pwd'");
    view = finder.findRequiredView(source, R.id.btn_complete_reg, "field 'btn_complete_reg'");
    target.btn_complete_reg = finder.<Button>castView(view, R.id.btn_complete_reg, "field 'btn_complete_reg'");
  }

  /**
   * Called through ButterKnife.unbind from the activity's onDestroy; only the two fields are set
   * to null.
   */
  @Override public void unbind(T target) {
    target.eet_pwd = null;
    target.btn_complete_reg = null;
  }
}
