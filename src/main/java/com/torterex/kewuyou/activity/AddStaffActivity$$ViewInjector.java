/*
 * Binds the add-staff screen's four ClearEditText fields and its save Button onto an
 * AddStaffActivity, then clears them again on reset. inject looks each view up in source by id
 * through the Finder and casts it to the field's type. reset nulls the same five fields, so the
 * activity must not use them until inject runs again.
 */
package com.torterex.kewuyou.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class AddStaffActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torterex.kewuyou.activity.AddStaffActivity target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails when source has no view with the given id, so after
    // inject every field below is non-null. The quoted text only names the field in that failure.
    view = finder.findRequiredView(source, 2131624116, "field 'etStaffName'");
    target.etStaffName = (com.torterex.kewuyou.widget.ClearEditText) view;
    view = finder.findRequiredView(source, 2131624117, "field 'etSatffTel'");
    target.etSatffTel = (com.torterex.kewuyou.widget.ClearEditText) view;
    view = finder.findRequiredView(source, 2131624118, "field 'etStaffPwd'");
    target.etStaffPwd = (com.torterex.kewuyou.widget.ClearEditText) view;
    view = finder.findRequiredView(source, 2131624119, "field 'etRemark'");
    target.etRemark = (com.torterex.kewuyou.widget.ClearEditText) view;
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave'");
    target.btnSave = (android.widget.Button) view;
  }

  public static void reset(com.torterex.kewuyou.activity.AddStaffActivity target) {
    target.etStaffName = null;
    target.etSatffTel = null;
    target.etStaffPwd = null;
    target.etRemark = null;
    target.btnSave = null;
  }
}
