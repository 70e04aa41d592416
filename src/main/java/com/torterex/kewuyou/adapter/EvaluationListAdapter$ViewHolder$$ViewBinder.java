/*
 * Fills an evaluation row's holder with its four views when the holder is bound through
 * ButterKnife, taking each view by its layout id and casting it to the field's type.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;

import butterknife.ButterKnife;
import com.torterex.kewuyou.R;

/**
 * Binds the avatar, name, content and time views by id; unbind nulls them all so no view is held
 * afterwards.
 */
public class EvaluationListAdapter$ViewHolder$$ViewBinder<T extends com.torterex.kewuyou.adapter.EvaluationListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted label, if an id is not in the row layout, so every
    // layout used with this holder needs all four ids.
    view = finder.findRequiredView(source, R.id.customer_face, "field 'customer_face'");
    // castView fails if the found view does not match the declared type of the avatar field.
    target.avatar = finder.castView(view, R.id.customer_face, "field 'customer_face'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'customer_name'");
    target.customerName = finder.castView(view, R.id.customer_name, "field 'customer_name'");
    view = finder.findRequiredView(source, R.id.evaluation_content, "field 'evaluation_content'");
    target.content = finder.castView(view, R.id.evaluation_content, "field 'evaluation_content'");
    view = finder.findRequiredView(source, R.id.evaluation_time, "field 'evaluation_time'");
    target.time = finder.castView(view, R.id.evaluation_time, "field 'evaluation_time'");
  }

  @Override public void unbind(T target) {
    target.avatar = null;
    target.customerName = null;
    target.content = null;
    target.time = null;
  }
}
