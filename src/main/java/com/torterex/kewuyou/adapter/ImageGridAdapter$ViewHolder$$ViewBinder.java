package com.torterex.kewuyou.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

/**
 * Binds the holder fields to the views in the image cell layout. findRequiredView fails if an id
 * is absent. unbind drops the references.
 */
public class ImageGridAdapter$ViewHolder$$ViewBinder<T extends com.torterex.kewuyou.adapter.ImageGridAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.clearImage, "field 'clear'");
    target.clear = finder.castView(view, R.id.clearImage, "field 'clear'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.clear = null;
  }
}
