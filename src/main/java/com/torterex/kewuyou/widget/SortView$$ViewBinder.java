/*
 * Wires the nine sort-bar views of a SortView into its package-visible fields, and clears them
 * again, through ButterKnife's ViewBinder contract. bind looks up each id in source with
 * findRequiredView, so a layout missing any of these ids makes bind throw instead of leaving a
 * field null. unbind sets the same fields back to null. SortView.init calls ButterKnife.bind
 * before setListener, so every field is filled before listeners are attached.
 */
package com.torterex.kewuyou.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;

public class SortView$$ViewBinder<T extends com.torterex.kewuyou.widget.SortView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View local is reused for every lookup. Each find is followed by a cast to the field's
    // declared type: LinearLayout for the rows, ImageView for the arrows and TextView for the
    // labels. The quoted field name is only used to describe the field in the lookup and cast
    // calls.
    View view;
    view = finder.findRequiredView(source, R.id.ll_consume_time, "field 'll_consume_time'");
    target.ll_consume_time = (LinearLayout) finder.castView(view, R.id.ll_consume_time, "field 'll_consume_time'");
    view = finder.findRequiredView(source, R.id.iv_consume_time_arrow, "field 'iv_consume_time_arrow'");
    target.iv_consume_time_arrow = (ImageView) finder.castView(view, R.id.iv_consume_time_arrow, "field 'iv_consume_time_arrow'");
    view = finder.findRequiredView(source, R.id.ll_shop_times, "field 'll_shop_times'");
    target.ll_shop_times = (LinearLayout) finder.castView(view, R.id.ll_shop_times, "field 'll_shop_times'");
    view = finder.findRequiredView(source, R.id.iv_shop_times_arrow, "field 'iv_shop_times_arrow'");
    target.iv_shop_times_arrow = (ImageView) finder.castView(view, R.id.iv_shop_times_arrow, "field 'iv_shop_times_arrow'");
    view = finder.findRequiredView(source, R.id.ll_amount, "field 'll_amount'");
    target.ll_amount = (LinearLayout) finder.castView(view, R.id.ll_amount, "field 'll_amount'");
    view = finder.findRequiredView(source, R.id.iv_amount_arrow, "field 'iv_amount_arrow'");
    target.iv_amount_arrow = (ImageView) finder.castView(view, R.id.iv_amount_arrow, "field 'iv_amount_arrow'");
    view = finder.findRequiredView(source, R.id.tv_consume_time, "field 'tv_consume_time'");
    target.tv_consume_time = (TextView) finder.castView(view, R.id.tv_consume_time, "field 'tv_consume_time'");
    view = finder.findRequiredView(source, R.id.tv_shop_times, "field 'tv_shop_times'");
    target.tv_shop_times = (TextView) finder.castView(view, R.id.tv_shop_times, "field 'tv_shop_times'");
    view = finder.findRequiredView(source, R.id.tv_amount, "field 'tv_amount'");
    target.tv_amount = (TextView) finder.castView(view, R.id.tv_amount, "field 'tv_amount'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind assigned, in the same order, so the target stops holding
    // references to the views after unbinding.
    target.ll_consume_time = null;
    target.iv_consume_time_arrow = null;
    target.ll_shop_times = null;
    target.iv_shop_times_arrow = null;
    target.ll_amount = null;
    target.iv_amount_arrow = null;
    target.tv_consume_time = null;
    target.tv_shop_times = null;
    target.tv_amount = null;
  }
}
