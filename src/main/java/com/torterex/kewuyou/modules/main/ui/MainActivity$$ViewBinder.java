package com.torterex.kewuyou.modules.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class MainActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.main.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_end, "field 'mToolbarEnd'");
    target.mToolbarEnd = finder.castView(view, R.id.toolbar_end, "field 'mToolbarEnd'");
    view = finder.findRequiredView(source, R.id.bottomBar, "field 'mBottomBar'");
    target.mBottomBar = finder.castView(view, R.id.bottomBar, "field 'mBottomBar'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarEnd = null;
    target.mBottomBar = null;
  }
}
