/*
 * Binds SurveyFragment's view fields to views in the layout, and clears them again. inject first
 * runs the base-class binder. It then sets each field by looking up its view id through the
 * ButterKnife Finder and casting the result. findRequiredView fails if the view is absent, and the
 * quoted text names the field in that failure. reset mirrors inject: it calls the base reset and
 * sets every field back to null, so the fragment keeps no stale view references.
 */
package com.torterex.kewuyou.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.db.chart.view.LineChartView;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseRefreshFragment$$ViewInjector;
import com.torterex.kewuyou.widget.AutoScrollTextView;
import com.torterex.kewuyou.widget.EmptyLayout;
import com.torterex.kewuyou.widget.ExpandGridView;
import com.torterex.pullrefreshlayout.PullRefreshLayout;

public class SurveyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SurveyFragment target, Object source) {
    // The base binder runs first, so fields declared in BaseRefreshFragment are set before this
    // class's own fields.
    BaseRefreshFragment$$ViewInjector.inject(finder, target, source);
    target.lineChart = (LineChartView) finder.findRequiredView(source, 2131624245, "field 'linechart'");
    target.menuGridView = (ExpandGridView) finder.findRequiredView(source, 2131624406, "field 'menuGridView'");
    target.dataGridView = (ExpandGridView) finder.findRequiredView(source, 2131624407, "field 'dataGridView'");
    // Unlike the other lookups, this one uses R.id.pullRefreshLayout rather than a literal id.
    target.pullRefreshLayout = (PullRefreshLayout) finder.findRequiredView(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'");
    target.rlWithDraw = (RelativeLayout) finder.findRequiredView(source, 2131624402, "field 'rlWithDraw'");
    target.tvSum = (TextView) finder.findRequiredView(source, 2131624403, "field 'tvSum'");
    target.emptyLayout = (EmptyLayout) finder.findRequiredView(source, 2131624386, "field 'emptyLayout'");
    target.noticeTextView = (AutoScrollTextView) finder.findRequiredView(source, 2131624398, "field 'noticeTextView'");
    target.llNotice = (LinearLayout) finder.findRequiredView(source, 2131624397, "field 'll_notice'");
    target.scoreCount = (TextView) finder.findRequiredView(source, 2131624405, "field 'score_count'");
    target.rlScore = (RelativeLayout) finder.findRequiredView(source, 2131624404, "field 'rl_score'");
  }

  public static void reset(SurveyFragment target) {
    // Base fields are cleared first, in the same order as inject.
    BaseRefreshFragment$$ViewInjector.reset(target);
    target.lineChart = null;
    target.menuGridView = null;
    target.dataGridView = null;
    target.pullRefreshLayout = null;
    target.rlWithDraw = null;
    target.tvSum = null;
    target.emptyLayout = null;
    target.noticeTextView = null;
    target.llNotice = null;
    target.scoreCount = null;
    target.rlScore = null;
  }
}
