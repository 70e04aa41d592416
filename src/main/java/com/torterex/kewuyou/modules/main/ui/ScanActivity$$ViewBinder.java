/*
 * Finds the required surface_view in the activity and stores it in mSurfaceView; unbind sets that
 * field back to null.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ScanActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.main.ui.ScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding fails if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.surface_view, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.surface_view, "field 'mSurfaceView'");
  }

  @Override
  public void unbind(T target) {
    target.mSurfaceView = null;
  }
}
