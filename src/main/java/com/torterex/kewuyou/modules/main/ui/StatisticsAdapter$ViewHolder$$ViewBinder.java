/*
 * Binds the value and title views of a statistics row into a StatisticsAdapter.ViewHolder. Each
 * view is found by id in the source and cast to its field's type, with valueTextView taking the
 * RiseNumberTextView type. unbind sets both fields back to null.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.RiseNumberTextView;

public class StatisticsAdapter$ViewHolder$$ViewBinder<T extends StatisticsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.valueTextView, "field 'valueTextView'");
    target.valueTextView = finder.castView(view, R.id.valueTextView, "field 'valueTextView'");
    view = finder.findRequiredView(source, R.id.titleTextView, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.titleTextView, "field 'titleTextView'");
  }

  @Override public void unbind(T target) {
    target.valueTextView = null;
    target.titleTextView = null;
  }
}
