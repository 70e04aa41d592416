/*
 * Connects AboutActivity's version TextView to the view with id tv_version, and sets the field
 * back to null on unbind.
 */
package com.torterex.kewuyou.modules.settings.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class AboutActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.settings.ui.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an exception naming the field if the layout has no tv_version view.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'mVersionText'");
    target.mVersionText = finder.castView(view, R.id.tv_version, "field 'mVersionText'");
  }

  @Override public void unbind(T target) {
    target.mVersionText = null;
  }
}
