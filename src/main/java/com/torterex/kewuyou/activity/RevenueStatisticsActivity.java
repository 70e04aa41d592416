/*
 * Shows revenue totals for 7, 30 and 90 days, a line chart and a per-shop ranking, all from one
 * GetRevenueStatisticsTask sent with what 116. handleMessage stores the result in statisticsData,
 * and showStatistics fills the totals, draws the first graph and ranks the shops by their week
 * totals. The shop list sets selectedShop and the segmented selector sets selectedSegmentId;
 * either change redraws graphs[selectedShop * 3 + range], where range is 0, 1 or 2. Changing the
 * range also re-ranks the shops for that range.
 */
package com.torterex.kewuyou.activity;

import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.StatisticsShopAdapter;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseNetLoadActivity;
import com.torterex.kewuyou.model.StatisticsShop;
import com.torterex.kewuyou.task.GetRevenueStatisticsTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.widget.ExpandListView;
import com.torterex.kewuyou.widget.SegmentedGroup;
import com.torterex.kewuyou.widget.riseNumber.RiseNumberTextView;

import java.util.ArrayList;
import java.util.List;

public class RevenueStatisticsActivity extends BaseNetLoadActivity {
    LineChartView chartView;
    SegmentedGroup segmentedGroup;
    RiseNumberTextView total7Days;
    RiseNumberTextView total30Days;
    RiseNumberTextView total90Days;
    ExpandListView shopList;
    /**
     * Set by handleMessage once the load succeeds; the range listener reads it, so it assumes the
     * load has already completed.
     */
    GetRevenueStatisticsTask.StatisticsData statisticsData;
    /**
     * Index into data.shops of the shop whose graph is shown; starts at the first shop and changes
     * on list clicks.
     */
    int selectedShop = 0;
    /**
     * Starts on week, matching the offset-0 graph that showStatistics draws first; the range
     * listener ignores a check of the id already stored here.
     */
    int selectedSegmentId = R.id.segmented_button_week;
    StatisticsShopAdapter shopAdapter = new StatisticsShopAdapter();

    /**
     * index is the range offset 0, 1 or 2. Each shop's count is its total as a whole percentage of
     * the largest total in that range: totals 50 and 200 give 25 and 100. When no total is above
     * 0, the division is skipped and every count is 0.
     */
    private void updateShopRanking(int index) {
        // graphs holds three entries per shop, one per time range
        float maxTotal = 0;
        for (int i = 0; i < statisticsData.shops.length; i++) {
            if (statisticsData.graphs.get(i * 3 + index).total > maxTotal) {
                maxTotal = statisticsData.graphs.get(i * 3 + index).total;
            }
        }
        List<StatisticsShop> shops = new ArrayList<>();
        for (int i = 0; i < statisticsData.shops.length; i++) {
            StatisticsShop shop = new StatisticsShop();
            shop.name = statisticsData.shops[i];
            shop.amount = statisticsData.graphs.get(i * 3 + index).total;
            if (maxTotal != 0) {
                // The cast truncates, so 199 of a 200 maximum gives 99.
                shop.count = (int) (shop.amount / maxTotal * 100);
            } else {
                shop.count = 0;
            }
            shops.add(shop);
        }
        shopAdapter.setItems(shops);
    }

    private void showGraph(LineChartView chartView, GetRevenueStatisticsTask.GraphData data) {
        buildChart(chartView, data);
    }

    /**
     * Tooltips and the old line set are cleared first, because buildChart adds a new set and
     * tooltip on every call.
     */
    private void showGraphData(GetRevenueStatisticsTask.GraphData data) {
        chartView.dismissAllTooltips();
        chartView.reset();
        showGraph(chartView, data);
    }


    /**
     * data is final so the click listener below can read it. The three totals count up over 500
     * ms, and graphs.get(0) is the first shop's week graph.
     */
    private void showStatistics(final GetRevenueStatisticsTask.StatisticsData data) {
        total7Days.withNumber(Float.valueOf(data.totals[0])).setDuration(500).start();
        total30Days.withNumber(Float.valueOf(data.totals[1])).setDuration(500).start();
        total90Days.withNumber(Float.valueOf(data.totals[2])).setDuration(500).start();
        showGraph(chartView, data.graphs.get(0));

        float maxTotal = 0;
        for (int i = 0; i < data.shops.length; i++) {
            if (data.graphs.get(i * 3).total > maxTotal) {
                maxTotal = data.graphs.get(i * 3).total;
            }
        }
        List<StatisticsShop> shops = new ArrayList<>();
        for (int i = 0; i < data.shops.length; i++) {
            StatisticsShop shop = new StatisticsShop();
            shop.name = data.shops[i];
            shop.amount = data.graphs.get(i * 3).total;
            if (maxTotal != 0) {
                shop.count = (int) (shop.amount / maxTotal * 100);
            } else {
                shop.count = 0;
            }
            shops.add(shop);
        }
        shopAdapter.setItems(shops);
        shopList.setAdapter(shopAdapter);
        shopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicking the row already selected does nothing. A new row moves the highlight
                // and redraws using the stored range, e.g. shop 2 on month shows graphs[7].
                if (position != shopAdapter.getSelectedPosition()) {
                    shopAdapter.setSelectedPosition(position);
                    shopAdapter.notifyDataSetChanged();
                    selectedShop = position;
                    if (selectedSegmentId == R.id.segmented_button_week) {
                        showGraphData(data.graphs.get(selectedShop * 3));
                    } else if (selectedSegmentId == R.id.segmented_button_month) {
                        showGraphData(data.graphs.get(selectedShop * 3 + 1));
                    } else if (selectedSegmentId == R.id.segmented_button_year) {
                        showGraphData(data.graphs.get(selectedShop * 3 + 2));
                    }
                }
            }
        });
    }
    private void buildChart(LineChartView chartView, GetRevenueStatisticsTask.GraphData data) {
        Tooltip tooltip = new Tooltip(this, R.layout.linechart_three_tooltip, R.id.value);
        // The alpha and scale animations are set only from API 14, where View.ALPHA and the scale
        // properties exist; older devices get the tooltip without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tooltip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f));
            tooltip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f));
        }
        chartView.setTooltips(tooltip);
        // LineSet pairs each label with the value at the same index, so only the first and last
        // points carry text.
        String[] labels = {"始", "", "", "", "", "", "末"};
        LineSet dataSet = new LineSet(labels, data.values);
        dataSet.setColor(Color.parseColor("#ffffff"))
                .setThickness(Tools.fromDpToPx(2))
                .setDotsStrokeThickness(Tools.fromDpToPx(1))
                .setDotsStrokeColor(Color.parseColor("#ffdf08"))
                .setDotsColor(Color.parseColor("#ffdf08"));
        chartView.addData(dataSet);
        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#FFFFFF"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1f);
        // The Y axis runs from 0 to data.max in four steps. A max of 400 gives gridlines at 0,
        // 100, 200, 300 and 400. A max below 4 shows the axis from 0 to 4 in steps of 1.
        int axisMax = data.max < 4 ? 4 : data.max;
        chartView.setBorderSpacing(1f)
                .setAxisBorderValues(0, axisMax, axisMax / 4)
                .setXLabels(AxisController.LabelPosition.OUTSIDE)
                .setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setLabelsColor(Color.parseColor("#FFFFFF"))
                .setXAxis(false)
                .setYAxis(false)
                .setBorderSpacing(Tools.fromDpToPx(5))
                .setGrid(ChartView.GridType.VERTICAL, gridPaint);
        chartView.show();
    }

    /**
     * Requests the whole statistics set with what 116, the only code handleMessage acts on;
     * loadData calls it.
     */
    private void disablePermanentMenuKey() {
        GetRevenueStatisticsTask task = new GetRevenueStatisticsTask(this);
        task.what = 116;
        task.submit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_revenue_statistics;
    }

    @Override
    public void handleMessage(BaseActivity activity, Message message) {
        // Other what values are ignored. A failed load only runs super.handleMessage and leaves
        // the stored data and the views as they were.
        if (message.what == 116) {
            super.handleMessage(activity, message);
            Task t = (Task) message.obj;
            if (t.success) {
                GetRevenueStatisticsTask.StatisticsData data = (GetRevenueStatisticsTask.StatisticsData) t.result;
                statisticsData = data;
                showStatistics(data);
            }
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // Each range change redraws the selected shop's graph at offset 0, 1 or 2 and re-ranks all
        // shops for that range, e.g. shop 1 with month shows graphs[4].
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId != selectedSegmentId) {
                    selectedSegmentId = checkedId;
                    // Set before updateShopRanking replaces the adapter's items.
                    shopAdapter.setAnimateProgress(true);
                    switch (checkedId) {
                        case R.id.segmented_button_week:
                            showGraphData(statisticsData.graphs.get(selectedShop * 3));
                            updateShopRanking(0);
                            break;
                        case R.id.segmented_button_month:
                            showGraphData(statisticsData.graphs.get(selectedShop * 3 + 1));
                            updateShopRanking(1);
                            break;
                        case R.id.segmented_button_year:
                            showGraphData(statisticsData.graphs.get(selectedShop * 3 + 2));
                            updateShopRanking(2);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Loading is only the statistics request; every view is filled from its reply.
        disablePermanentMenuKey();
    }
}
