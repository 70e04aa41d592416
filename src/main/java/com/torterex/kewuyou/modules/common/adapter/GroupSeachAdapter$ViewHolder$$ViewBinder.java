/*
 * Fills a list row holder's imageView and name fields from the views with matching ids, looking
 * each one up as required, and clears both on unbind.
 */
package com.torterex.kewuyou.modules.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class GroupSeachAdapter$ViewHolder$$ViewBinder<T extends GroupSeachAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the field name in its message when the view is missing.
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.name = null;
  }
}
