/*
 * Looks up the day-statement screen's views in a layout source and stores them in the activity's
 * package-visible fields; findRequiredView fails if any of the ids is absent. Three views also get
 * debouncing click listeners that call preMonth, nextMonth and timeClick on the activity. The
 * rl_time view is found only to attach its listener and is kept in no field. unbind clears the six
 * view fields so the activity no longer holds them; the listeners set in bind stay on the views.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class DayStatementActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.withdraw.ui.DayStatementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.time, "field 'mTimeTextView'");
    target.mTimeTextView = finder.castView(view, R.id.time, "field 'mTimeTextView'");
    view = finder.findRequiredView(source, R.id.previous_month, "field 'mPreMonthTextView' and method 'preMonth'");
    target.mPreMonthTextView = finder.castView(view, R.id.previous_month, "field 'mPreMonthTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.preMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.next_month, "field 'mNextMonthTextView' and method 'nextMonth'");
    target.mNextMonthTextView = finder.castView(view, R.id.next_month, "field 'mNextMonthTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextMonth();
      }
    });
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // empty_view is kept as a plain View, so no cast is needed.
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.tv_empty, "field 'mEmptyText'");
    view = finder.findRequiredView(source, R.id.rl_time, "method 'timeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.timeClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mTimeTextView = null;
    target.mPreMonthTextView = null;
    target.mNextMonthTextView = null;
    target.mEmptyView = null;
    target.mEmptyText = null;
  }
}
