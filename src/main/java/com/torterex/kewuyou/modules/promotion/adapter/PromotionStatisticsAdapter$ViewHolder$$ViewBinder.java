/*
 * Wires a statistics cell's two TextViews into a PromotionStatisticsAdapter.ViewHolder: bind looks
 * up each view by id in the source view and stores it in the holder's field, and unbind clears
 * both fields.
 */
package com.torterex.kewuyou.modules.promotion.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

/**
 * Binds the value and name texts of one statistics cell.
 */
public class PromotionStatisticsAdapter$ViewHolder$$ViewBinder<T extends PromotionStatisticsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the field, when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_statistics_value, "field 'valueTextView'");
    target.valueTextView = finder.castView(view, R.id.tv_statistics_value, "field 'valueTextView'");
    view = finder.findRequiredView(source, R.id.tv_statistics_name, "field 'nameTextView'");
    target.nameTextView = finder.castView(view, R.id.tv_statistics_name, "field 'nameTextView'");
  }

  @Override public void unbind(T target) {
    target.valueTextView = null;
    target.nameTextView = null;
  }
}
