/*
 * Binds the chart, range selector, three animated totals and shop list of
 * RevenueStatisticsActivity for ButterKnife, and clears them on reset. The base activity's
 * injector runs first in both directions, so inherited fields are bound and cleared as well.
 */
package com.torterex.kewuyou.activity;

import butterknife.ButterKnife;

import com.db.chart.view.LineChartView;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseNetLoadActivity$$ViewInjector;
import com.torterex.kewuyou.widget.ExpandListView;
import com.torterex.kewuyou.widget.SegmentedGroup;
import com.torterex.kewuyou.widget.riseNumber.RiseNumberTextView;

public class RevenueStatisticsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.torterex.kewuyou.activity.RevenueStatisticsActivity target, Object source) {
    BaseNetLoadActivity$$ViewInjector.inject(finder, target, source);
    target.chartView = (LineChartView) finder.findRequiredView(source, R.id.linechart, "field 'linechart'");
    target.segmentedGroup = (SegmentedGroup) finder.findRequiredView(source, R.id.segmentedGroup, "field 'segmentedGroup'");
    target.total7Days = (RiseNumberTextView) finder.findRequiredView(source, R.id.total_7_days, "field 'total7Days'");
    target.total30Days = (RiseNumberTextView) finder.findRequiredView(source, R.id.total_30_days, "field 'total30Days'");
    target.total90Days = (RiseNumberTextView) finder.findRequiredView(source, R.id.total_90_days, "field 'total90Days'");
    // Every lookup is required: findRequiredView throws when an id is missing from the inflated
    // layout, and the quoted text only names the field in that error.
    target.shopList = (ExpandListView) finder.findRequiredView(source, R.id.shop_list, "field 'shop_list'");
  }

  public static void reset(com.torterex.kewuyou.activity.RevenueStatisticsActivity target) {
    // Mirrors inject, clearing the base fields before this class's own.
    BaseNetLoadActivity$$ViewInjector.reset(target);
    target.chartView = null;
    target.segmentedGroup = null;
    target.total7Days = null;
    target.total30Days = null;
    target.total90Days = null;
    target.shopList = null;
  }
}
