/*
 * Binds the recharge record screen's list and its day and month total views by id, failing if any
 * of them is missing or has the wrong type, and nulls them again in unbind.
 */
package com.torterex.kewuyou.modules.recharge.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class RechargeRecordActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.recharge.ui.RechargeRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Field names differ from the ids, so each description names the field; for example,
   * tv_day_total is stored in mDayTotalText.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_day_total, "field 'mDayTotalText'");
    target.mDayTotalText = finder.castView(view, R.id.tv_day_total, "field 'mDayTotalText'");
    view = finder.findRequiredView(source, R.id.tv_month_total, "field 'mMonthTotalText'");
    target.mMonthTotalText = finder.castView(view, R.id.tv_month_total, "field 'mMonthTotalText'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mDayTotalText = null;
    target.mMonthTotalText = null;
  }
}
