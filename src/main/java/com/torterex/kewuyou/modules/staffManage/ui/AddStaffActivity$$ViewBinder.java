/*
 * Wires AddStaffActivity's six edit fields and save button to the views found through the finder,
 * and sends save-button clicks to saveClick. unbind clears the same fields.
 */
package com.torterex.kewuyou.modules.staffManage.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class AddStaffActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.staffManage.ui.AddStaffActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted text names the field in the error reported when the
    // id is not in the layout. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.eet_name, "field 'mNameEditText'");
    target.mNameEditText = finder.castView(view, R.id.eet_name, "field 'mNameEditText'");
    view = finder.findRequiredView(source, R.id.eet_tel, "field 'mTelEditText'");
    target.mTelEditText = finder.castView(view, R.id.eet_tel, "field 'mTelEditText'");
    view = finder.findRequiredView(source, R.id.eet_pwd, "field 'mPwdEditText'");
    target.mPwdEditText = finder.castView(view, R.id.eet_pwd, "field 'mPwdEditText'");
    view = finder.findRequiredView(source, R.id.eet_remark, "field 'mRemarkEditText'");
    target.mRemarkEditText = finder.castView(view, R.id.eet_remark, "field 'mRemarkEditText'");
    view = finder.findRequiredView(source, R.id.eet_identity, "field 'mIdentityEditText'");
    target.mIdentityEditText = finder.castView(view, R.id.eet_identity, "field 'mIdentityEditText'");
    view = finder.findRequiredView(source, R.id.eet_no, "field 'mNoEditText'");
    target.mNoEditText = finder.castView(view, R.id.eet_no, "field 'mNoEditText'");
    // The save button is bound twice, once to the mSaveButton field and once to the saveClick
    // method, so its description names both.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'mSaveButton' and method 'saveClick'");
    target.mSaveButton = finder.castView(view, R.id.btn_save, "field 'mSaveButton'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so one tap
    // starts only one validation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.saveClick();
      }
    });
  }

  /**
   * Clears the seven fields that bind set. The click listener on the save button stays in place.
   */
  @Override public void unbind(T target) {
    target.mNameEditText = null;
    target.mTelEditText = null;
    target.mPwdEditText = null;
    target.mRemarkEditText = null;
    target.mIdentityEditText = null;
    target.mNoEditText = null;
    target.mSaveButton = null;
  }
}
