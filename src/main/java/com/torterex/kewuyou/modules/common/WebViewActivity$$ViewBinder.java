/*
 * Fills WebViewActivity's progress bar and web view fields from their ids, failing with the quoted
 * field description when one is missing or of the wrong type. unbind nulls both fields, so it must
 * come after any use of the web view in onDestroy.
 */
package com.torterex.kewuyou.modules.common;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class WebViewActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.common.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
  }

  @Override
  public void unbind(T target) {
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
