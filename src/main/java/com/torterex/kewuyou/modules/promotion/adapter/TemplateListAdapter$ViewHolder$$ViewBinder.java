/*
 * Fills the five view fields of a TemplateListAdapter.ViewHolder, and clears them again. bind
 * finds each required view under the source and casts it to its field type, failing with the
 * quoted field name when a view is absent or mistyped. unbind sets the same five fields to null.
 */
package com.torterex.kewuyou.modules.promotion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class TemplateListAdapter$ViewHolder$$ViewBinder<T extends TemplateListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'subtitle'");
    target.subtitle = finder.castView(view, R.id.subtitle, "field 'subtitle'");
    view = finder.findRequiredView(source, R.id.use_template, "field 'use_template'");
    target.use_template = finder.castView(view, R.id.use_template, "field 'use_template'");
    view = finder.findRequiredView(source, R.id.preview, "field 'preview'");
    target.preview = finder.castView(view, R.id.preview, "field 'preview'");
  }

  @Override
  public void unbind(T target) {
    // Keep this list in step with bind; a field left out here keeps its view referenced after
    // unbind.
    target.imageView = null;
    target.title = null;
    target.subtitle = null;
    target.use_template = null;
    target.preview = null;
  }
}
