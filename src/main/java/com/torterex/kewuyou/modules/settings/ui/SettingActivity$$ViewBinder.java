/*
 * Wires SettingActivity's layout to the activity: it fills the mCacheSize and rlWhiteList fields
 * and routes clicks on ten views to the matching handler methods. Each view is looked up as
 * required, so a layout missing any of these ids makes bind throw. Clicks go through
 * DebouncingOnClickListener, which ignores further clicks until it re-enables itself after the
 * current one.
 */
package com.torterex.kewuyou.modules.settings.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class SettingActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.settings.ui.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cache_size, "field 'mCacheSize'");
    target.mCacheSize = finder.castView(view, R.id.cache_size, "field 'mCacheSize'");
    // rl_white_list is both kept in a field and given a click handler, so the same view reference
    // serves both; the description string names both for the error message.
    view = finder.findRequiredView(source, R.id.rl_white_list, "field 'rlWhiteList' and method 'onClick'");
    target.rlWhiteList = finder.castView(view, R.id.rl_white_list, "field 'rlWhiteList'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    // From here on views are needed only for their click listeners, so the local is reused and no
    // field is set.
    view = finder.findRequiredView(source, R.id.rl_new_message_notify, "method 'newMessageNotify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.newMessageNotify();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_edit_pwd, "method 'editPwdClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editPwdClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_feedback, "method 'feedbackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedbackClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_check_version, "method 'checkVersionClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.checkVersionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'aboutClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.aboutClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_help, "method 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.help();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_testpush, "method 'push'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.push();
      }
    });
    // btn_exit only opens a confirm dialog through exitClick; the logout itself starts from that
    // dialog's callback.
    view = finder.findRequiredView(source, R.id.btn_exit, "method 'exitClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.exitClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_clear_cache, "method 'clearCache'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearCache();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listeners stay on the views and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.mCacheSize = null;
    target.rlWhiteList = null;
  }
}
