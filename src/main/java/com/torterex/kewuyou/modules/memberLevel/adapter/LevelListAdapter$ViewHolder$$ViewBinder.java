/*
 * Binds the name and discount text views of a level list row holder, and clears them again on
 * unbind.
 */
package com.torterex.kewuyou.modules.memberLevel.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class LevelListAdapter$ViewHolder$$ViewBinder<T extends LevelListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id in the source and cast to the field's type, and the quoted
    // field name labels the error if the view is missing.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.discount, "field 'discount'");
    target.discount = finder.castView(view, R.id.discount, "field 'discount'");
  }

  /**
   * Clearing both fields lets the holder drop its view references after unbind.
   */
  @Override public void unbind(T target) {
    target.name = null;
    target.discount = null;
  }
}
