/*
 * ButterKnife view binder for DateIntervalActivity. bind stores the start and end TextViews on the
 * target and wires the two row containers to the activity's click methods. unbind clears only the
 * two fields and leaves the click listeners on their views.
 */
package com.torterex.kewuyou.modules.common;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class DateIntervalActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.common.DateIntervalActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_time, "field 'start_time'");
    target.start_time = finder.castView(view, R.id.start_time, "field 'start_time'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'end_time'");
    target.end_time = finder.castView(view, R.id.end_time, "field 'end_time'");
    view = finder.findRequiredView(source, R.id.rl_start_time, "method 'startTimeClick'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap opens one
    // date picker rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.startTimeClick();
        }
      });
    // The end row follows the same pattern as the start row, calling endTimeClick on each accepted
    // click.
    view = finder.findRequiredView(source, R.id.rl_end_time, "method 'endTimeClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.endTimeClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.start_time = null;
    target.end_time = null;
  }
}
