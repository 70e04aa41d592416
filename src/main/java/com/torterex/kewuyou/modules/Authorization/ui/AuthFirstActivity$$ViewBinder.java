/*
 * Connects AuthFirstActivity's annotated fields and its next-step click handler to views in the
 * inflated layout, as ButterKnife's ViewBinder for that activity. bind looks up each view by
 * resource id through the Finder, casts it to the field's type and stores it on the target, then
 * wires the button's clicks to onViewClicked. unbind clears the same ten fields so the activity no
 * longer holds references to its views.
 */
package com.torterex.kewuyou.modules.Authorization.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class AuthFirstActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.Authorization.ui.AuthFirstActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the quoted text names the field in that failure message. castView uses the same text when
    // the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.eet_full_name, "field 'eetFullName'");
    target.eetFullName = finder.castView(view, R.id.eet_full_name, "field 'eetFullName'");
    view = finder.findRequiredView(source, R.id.eet_short_name, "field 'eetShortName'");
    target.eetShortName = finder.castView(view, R.id.eet_short_name, "field 'eetShortName'");
    view = finder.findRequiredView(source, R.id.eet_business_license, "field 'eetBusinessLicense'");
    target.eetBusinessLicense = finder.castView(view, R.id.eet_business_license, "field 'eetBusinessLicense'");
    view = finder.findRequiredView(source, R.id.eet_industry, "field 'eetIndustry'");
    target.eetIndustry = finder.castView(view, R.id.eet_industry, "field 'eetIndustry'");
    view = finder.findRequiredView(source, R.id.eet_address, "field 'eetAddress'");
    target.eetAddress = finder.castView(view, R.id.eet_address, "field 'eetAddress'");
    view = finder.findRequiredView(source, R.id.eet_id_name, "field 'eetIdName'");
    target.eetIdName = finder.castView(view, R.id.eet_id_name, "field 'eetIdName'");
    view = finder.findRequiredView(source, R.id.eet_id_no, "field 'eetIdNo'");
    target.eetIdNo = finder.castView(view, R.id.eet_id_no, "field 'eetIdNo'");
    view = finder.findRequiredView(source, R.id.eet_app_id, "field 'eetAppId'");
    target.eetAppId = finder.castView(view, R.id.eet_app_id, "field 'eetAppId'");
    view = finder.findRequiredView(source, R.id.rl_app_id, "field 'rlAppId'");
    target.rlAppId = finder.castView(view, R.id.rl_app_id, "field 'rlAppId'");
    view = finder.findRequiredView(source, R.id.edt_temp, "field 'edtTemp'");
    target.edtTemp = finder.castView(view, R.id.edt_temp, "field 'edtTemp'");
    view = finder.findRequiredView(source, R.id.btn_next_step, "method 'onViewClicked'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, which helps keep a
    // rapid double tap from starting validation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only field references are cleared here, and the click listener set in bind stays on the
    // button view.
    target.eetFullName = null;
    target.eetShortName = null;
    target.eetBusinessLicense = null;
    target.eetIndustry = null;
    target.eetAddress = null;
    target.eetIdName = null;
    target.eetIdNo = null;
    target.eetAppId = null;
    target.rlAppId = null;
    target.edtTemp = null;
  }
}
