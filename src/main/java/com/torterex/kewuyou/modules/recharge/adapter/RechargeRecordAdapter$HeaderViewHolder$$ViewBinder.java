/*
 * Binds the date and income TextViews of RechargeRecordAdapter's sticky header holder by id, and
 * throws through findRequiredView if either is missing. unbind sets both fields back to null.
 */
package com.torterex.kewuyou.modules.recharge.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class RechargeRecordAdapter$HeaderViewHolder$$ViewBinder<T extends RechargeRecordAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.date, "field 'dateTextView'");
    // Ids and field types must match the sticky_head_order layout, or binding fails when the
    // header is created.
    target.dateTextView = (TextView) finder.castView(view, R.id.date, "field 'dateTextView'");
    view = finder.findRequiredView(source, R.id.income, "field 'incomeTextView'");
    target.incomeTextView = (TextView) finder.castView(view, R.id.income, "field 'incomeTextView'");
  }

  @Override
  public void unbind(T target) {
    target.dateTextView = null;
    target.incomeTextView = null;
  }
}
