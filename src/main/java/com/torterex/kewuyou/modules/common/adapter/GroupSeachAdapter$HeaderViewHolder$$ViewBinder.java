/*
 * Looks up the view with id R.id.text in the source and stores it in the header holder's text
 * field; unbind sets the field back to null.
 */
package com.torterex.kewuyou.modules.common.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class GroupSeachAdapter$HeaderViewHolder$$ViewBinder<T extends GroupSeachAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with this field name in its message when the view is absent.
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = finder.castView(view, R.id.text, "field 'text'");
  }

  @Override public void unbind(T target) {
    target.text = null;
  }
}
