package com.torterex.kewuyou.modules.statistics;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.db.chart.view.LineChartView;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.RiseNumberTextView;
import com.torterex.kewuyou.widget.SegmentedGroup;

/**
 * A view binder for the {@link StatisticsActivity} class. Applies bindings
 * to fields annotated using {@link butterknife.Bind @Bind}.
 */
public class StatisticsActivity$$ViewBinder<T extends StatisticsActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Applies bindings to fields annotated using {@link butterknife.Bind @Bind} in the
   * given {@code target} object. Values are read from the passed {@code source}
   * object using the {@link butterknife.ButterKnife.Finder}.
   * <p>
   * This method is called by {@link ButterKnife#bind(Activity) ButterKnife.bind(Activity)}.
   * It uses the view binder registered with the target object's class.
   *
   * @param finder The object to use for finding views.
   * @param target The target object.
   * @param source The source object from which views and resources can be found.
   *
   * @see ButterKnife#bind(Activity)
   * @see butterknife.ButterKnife.ViewBinder
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the activity's layout has no view with this id. The quoted field
    // name goes into that error.
    view = finder.findRequiredView(source, R.id.line_chart, "field 'mLineChart'");
    // castView throws if the found view is not of the field's type.
    target.mLineChart = finder.castView(view, R.id.line_chart, "field 'mLineChart'");
    view = finder.findRequiredView(source, R.id.segment_group, "field 'mSegmentedGroup'");
    target.mSegmentedGroup = finder.castView(view, R.id.segment_group, "field 'mSegmentedGroup'");
    view = finder.findRequiredView(source, R.id.total_7_days, "field 'mTotal7Days'");
    target.mTotal7Days = finder.castView(view, R.id.total_7_days, "field 'mTotal7Days'");
    view = finder.findRequiredView(source, R.id.total_30_days, "field 'mTotal30Days'");
    target.mTotal30Days = finder.castView(view, R.id.total_30_days, "field 'mTotal30Days'");
    view = finder.findRequiredView(source, R.id.total_90_days, "field 'mTotal90Days'");
    target.mTotal90Days = finder.castView(view, R.id.total_90_days, "field 'mTotal90Days'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
  }

  /**
   * Resets all {@link butterknife.Bind @Bind} fields in the given {@code target} object
   * to {@code null}.
   * <p>
   * This method is called by {@link ButterKnife#unbind(Activity) ButterKnife.unbind(Activity)}.
   *
   * @param target The target object.
   *
   * @see ButterKnife#unbind(Activity)
   * @see butterknife.ButterKnife.ViewBinder
   */
  @Override
  public void unbind(T target) {
    // Run by ButterKnife.unbind in onDestroy. After that, every bound field reads null.
    target.mLineChart = null;
    target.mSegmentedGroup = null;
    target.mTotal7Days = null;
    target.mTotal30Days = null;
    target.mTotal90Days = null;
    target.mRecyclerView = null;
  }
}
