/*
 * Attaches the template page's progress bar and web view to the activity's fields by id in bind,
 * and clears both in unbind so the activity keeps no view references afterwards.
 */
package com.torterex.kewuyou.modules.promotion.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

/**
 * Binds the loading bar and the web view of the template page.
 */
public class TemplateWebViewActivity$$ViewBinder<T extends TemplateWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progressBar, "field 'mProgressBar'");
    // Each lookup throws with its field name if the layout has no view of that id.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mProgressBar = null;
    target.mWebView = null;
  }
}
