/*
 * Copies the text1 view of a ProductCateAdapter row into its holder's textView field, and clears
 * that field on unbind.
 */
package com.torterex.kewuyou.modules.productManage.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class ProductCateAdapter$ViewHolder$$ViewBinder<T extends ProductCateAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the row layout has no text1 view.
    view = finder.findRequiredView(source, R.id.text1, "field 'textView'");
    target.textView = finder.castView(view, R.id.text1, "field 'textView'");
  }

  @Override
  public void unbind(T target) {
    target.textView = null;
  }
}
