/*
 * ButterKnife view binder for FieldEditActivity: bind finds the required editText view and casts
 * it into mEditText, and unbind sets that field back to null.
 */
package com.torterex.kewuyou.modules.common;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class FieldEditActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.common.FieldEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'mEditText'");
    target.mEditText = finder.castView(view, R.id.editText, "field 'mEditText'");
  }

  @Override public void unbind(T target) {
    target.mEditText = null;
  }
}
