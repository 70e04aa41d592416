/*
 * Wires StaffDetailActivity's five text views and delete button to the views found through the
 * finder. It also attaches debouncing click listeners that send taps on the delete button and on
 * four row containers to deleteClick, nameClick, passwordClick, identityClick and markClick.
 * unbind clears only the fields.
 */
package com.torterex.kewuyou.modules.staffManage.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class StaffDetailActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.staffManage.ui.StaffDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails with the quoted description naming the field
    // or method.
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.tel, "field 'telTextView'");
    target.telTextView = finder.castView(view, R.id.tel, "field 'telTextView'");
    view = finder.findRequiredView(source, R.id.password, "field 'passwordTextView'");
    target.passwordTextView = finder.castView(view, R.id.password, "field 'passwordTextView'");
    view = finder.findRequiredView(source, R.id.identity, "field 'identityTextView'");
    target.identityTextView = finder.castView(view, R.id.identity, "field 'identityTextView'");
    view = finder.findRequiredView(source, R.id.remark, "field 'remarkTextView'");
    target.remarkTextView = finder.castView(view, R.id.remark, "field 'remarkTextView'");
    // The delete button is both stored in a field and given a click handler, so its description
    // names both.
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mDeleteButton' and method 'deleteClick'");
    target.mDeleteButton = finder.castView(view, R.id.btn_delete, "field 'mDeleteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.deleteClick();
      }
    });
    // The rows have click methods but no fields, so their views are not kept and unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.rl_name, "method 'nameClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.nameClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_password, "method 'passwordClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.passwordClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_identity, "method 'identityClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.identityClick();
      }
    });
    // The remark row is routed to markClick.
    view = finder.findRequiredView(source, R.id.rl_remark, "method 'markClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.markClick();
      }
    });
  }

  /**
   * Clears the six fields set in bind. The five click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.telTextView = null;
    target.passwordTextView = null;
    target.identityTextView = null;
    target.remarkTextView = null;
    target.mDeleteButton = null;
  }
}
