/*
 * Connects the ViewHolder's textView field to the view with id text1 in the source and fails if
 * that view is missing; unbind clears the field again.
 */
package com.torterex.kewuyou.modules.loginAndReg.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class IndustryListAdapter$ViewHolder$$ViewBinder<T extends IndustryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'textView'");
    target.textView = finder.castView(view, R.id.text1, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.textView = null;
  }
}
