/*
 * Binds AuthorizationActivity's views. bind looks up each id in source through the Finder, casts
 * it to the field's type and stores it on the target, and gives the check-fail text a debounced
 * click that calls editFailedAuth. unbind clears the same four fields, so the activity stops
 * holding its views.
 */
package com.torterex.kewuyou.modules.Authorization.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class AuthorizationActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.Authorization.ui.AuthorizationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_type, "field 'mTypeGroup'");
    target.mTypeGroup = finder.castView(view, R.id.rg_type, "field 'mTypeGroup'");
    // The description names both the field and the click method, so a missing tv_check_fail is
    // reported against both.
    view = finder.findRequiredView(source, R.id.tv_check_fail, "field 'mCheckFailTextView' and method 'editFailedAuth'");
    target.mCheckFailTextView = finder.castView(view, R.id.tv_check_fail, "field 'mCheckFailTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.editFailedAuth();
      }
    });
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // mEmptyView is a plain View, so the found view is stored without a cast.
    target.mEmptyView = view;
  }

  @Override public void unbind(T target) {
    target.mTypeGroup = null;
    target.mCheckFailTextView = null;
    target.mListView = null;
    target.mEmptyView = null;
  }
}
