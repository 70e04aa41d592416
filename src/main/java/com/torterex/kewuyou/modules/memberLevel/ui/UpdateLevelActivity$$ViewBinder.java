/*
 * Binds the update-level screen. The name and discount text views go into fields, and the rows
 * with ids rl_name and rl_discount get debounced click listeners that call name() and discount().
 * Those rows are not kept as fields, so unbind clears only the two text views.
 */
package com.torterex.kewuyou.modules.memberLevel.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class UpdateLevelActivity$$ViewBinder<T extends UpdateLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.name, "field 'nameTextView'");
    view = finder.findRequiredView(source, R.id.discount, "field 'discountTextView'");
    target.discountTextView = finder.castView(view, R.id.discount, "field 'discountTextView'");
    view = finder.findRequiredView(source, R.id.rl_name, "method 'name'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.name();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_discount, "method 'discount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.discount();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nameTextView = null;
    target.discountTextView = null;
  }
}
