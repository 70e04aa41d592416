/*
 * Binds a function row's icon, title and subtitle views by id into the holder and nulls them on
 * unbind. Each id is required in the row layout, and a missing one makes binding throw.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

// Generated code from Butter Knife. Do not modify!
public class FunctionAdapter$ViewHolder$$ViewBinder<T extends FunctionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView gives each found view its field's declared type, and the description names the
    // field in any error.
    view = finder.findRequiredView(source, R.id.function_icon, "field 'function_icon'");
    target.function_icon = finder.<ImageView>castView(view, R.id.function_icon, "field 'function_icon'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.<TextView>castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.subTitle, "field 'subTitle'");
    target.subTitle = finder.<TextView>castView(view, R.id.subTitle, "field 'subTitle'");
  }

  /**
   * Clearing the three fields releases the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.function_icon = null;
    target.title = null;
    target.subTitle = null;
  }
}
