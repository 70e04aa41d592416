/*
 * Binds the image grid and the add button of ImageEditActivity. Taps on the add button go to
 * addImage through a debouncing listener, so quick repeated taps collapse into one call.
 */
package com.torterex.kewuyou.modules.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class ImageEditActivity$$ViewBinder<T extends ImageEditActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mImageRecyclerView'");
    target.mImageRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mImageRecyclerView'");
    view = finder.findRequiredView(source, R.id.image_add, "field 'mImageAdd' and method 'addImage'");
    target.mImageAdd = finder.castView(view, R.id.image_add, "field 'mImageAdd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addImage();
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener set in bind stays on the button view
   * itself.
   */
  @Override public void unbind(T target) {
    target.mImageRecyclerView = null;
    target.mImageAdd = null;
  }
}
