/*
 * Assigns GalleryActivity's pager and indicator text view from their ids, failing with the quoted
 * field description when a view is missing or has the wrong type. unbind nulls both fields so the
 * destroyed activity holds no views.
 */
package com.torterex.kewuyou.modules.common;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

/**
 * Binds the picture pager and the "n/total" indicator.
 */
public class GalleryActivity$$ViewBinder<T extends GalleryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.tv_indicator, "field 'mIndicator'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
