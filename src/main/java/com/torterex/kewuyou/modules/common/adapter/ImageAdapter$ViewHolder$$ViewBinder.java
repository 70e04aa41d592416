/*
 * Fills an image row holder's image and clearImage fields from the views with matching ids, each
 * found as required, and sets both to null on unbind.
 */
package com.torterex.kewuyou.modules.common.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ImageAdapter$ViewHolder$$ViewBinder<T extends ImageAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    // The clear button is looked up after the image, with its own field name in any failure
    // message.
    view = finder.findRequiredView(source, R.id.clearImage, "field 'clearImage'");
    target.clearImage = finder.castView(view, R.id.clearImage, "field 'clearImage'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.clearImage = null;
  }
}
