package com.torterex.kewuyou.modules.productManage.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class BusinessTimeActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.productManage.ui.BusinessTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.start_time, "field 'mStartTime'");
    view = finder.findRequiredView(source, R.id.end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.end_time, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.rl_start_time, "method 'startTimeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startTimeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_end_time, "method 'endTimeClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.endTimeClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mStartTime = null;
    target.mEndTime = null;
  }
}
