/*
 * Shows sales statistics: three animated period totals, a line chart for one shop and one period,
 * and a shop list whose bars are scaled against the top shop. A StatisticsDataResource fragment
 * attached in onCreate feeds data back through the Listener callbacks. It may first deliver cached
 * data when it starts, then the network result from the load posted 500 ms after creation. Two
 * indices, currentShopPosition and currentDayPosition, pick which DataBean in getData() is drawn.
 * The segmented buttons change the period and rebuild both chart and list, while tapping a shop
 * changes only the chart and the highlighted row; the buttons do nothing until mStatisticsData is
 * set.
 */
package com.torterex.kewuyou.modules.statistics;

import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.FullyLinearLayoutManager;
import com.torterex.kewuyou.widget.RiseNumberTextView;
import com.torterex.kewuyou.widget.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

public class StatisticsActivity extends BaseActivity implements StatisticsDataResource.Listener {


    @Bind(R.id.line_chart)
    LineChartView mLineChart;

    @Bind(R.id.segment_group)
    SegmentedGroup mSegmentedGroup;

    @Bind(R.id.total_7_days)
    RiseNumberTextView mTotal7Days;//7天销售额
    @Bind(R.id.total_30_days)
    RiseNumberTextView mTotal30Days;//30天销售额
    @Bind(R.id.total_90_days)
    RiseNumberTextView mTotal90Days;//90天销售额

    //店铺
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Index into both getData() and getShops(); it follows the tapped row and is not reset when
     * new data arrives.
     */
    private int currentShopPosition = 0;//当前显示的店铺在集合中的位置
    /**
     * Second index into getData().get(shop); convertStatisticsShop reads it, so it must be updated
     * before the list is rebuilt, as the button handler does.
     */
    private int currentDayPosition = 0;//当前显示的时间段（0,1,2）对应（7,30,90）天
    /**
     * Last accepted segment button; used to ignore a re-check of the same button and, on a shop
     * tap, to map back to the period.
     */
    private int mCurrentButtonId = R.id.button1;

    // Model
    private StatisticsData mStatisticsData;
    // Controller
    private StatisticsDataResource mStatisticsDataResource;

    // View
    private StatisticsShopAdapter mStatisticsShopAdapter;
    /**
     * Runs the delayed first load; its pending callbacks are cleared in onDestroy.
     */
    private final Handler mHandler = new Handler();

    // Lifecycle


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // Every view field below stays null until this binding runs.
        ButterKnife.bind(this);
        // Returns the fragment already attached under the default tag if there is one, otherwise
        // adds a new one whose target is this activity.
        mStatisticsDataResource = StatisticsDataResource.attachTo(this);

        mSegmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Keeps the current button checked until the first data has arrived.
                if (mStatisticsData == null) {
                    // Putting the old check back stops the period from changing while there is
                    // nothing to draw.
                    group.check(mCurrentButtonId);
                    return;
                }
                if(checkedId != mCurrentButtonId){
                    mCurrentButtonId = checkedId;
                    // Re-arms the bar animation so the rebuilt list animates its progress bars
                    // again.
                    mStatisticsShopAdapter.setFirst(true);
                    switch (checkedId) {
                        case R.id.button1:
                            currentDayPosition = 0;
                            // For example, shop 2 with the 30-day button draws
                            // getData().get(2).get(1), and the list is rebuilt with every shop's
                            // 30-day total.
                            updateChart(mStatisticsData.getData().get(currentShopPosition).get(currentDayPosition));
                            updateListView();

                            break;
                        case R.id.button2:
                            currentDayPosition = 1;
                            updateChart(mStatisticsData.getData().get(currentShopPosition).get(currentDayPosition));
                            updateListView();
                            break;
                        case R.id.button3:
                            currentDayPosition = 2;
                            updateChart(mStatisticsData.getData().get(currentShopPosition).get(currentDayPosition));
                            updateListView();
                            break;
                    }
                }
            }
        });


        //店铺列表适配器
        mStatisticsShopAdapter = new StatisticsShopAdapter(new ClickableSimpleAdapter.OnItemClickListener<StatisticsShop, StatisticsShopAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, StatisticsShop item, StatisticsShopAdapter.ViewHolder holder) {

                //设置选中背景色
                int position = mStatisticsShopAdapter.getList().indexOf(item);
                if(position!=mStatisticsShopAdapter.getChecked()){
                    mStatisticsShopAdapter.setChecked(position);
                    // Redraws all rows so the old highlight clears and the new one shows; first is
                    // not re-armed here, so once it has been cleared the bars are set without
                    // animation.
                    mStatisticsShopAdapter.notifyDataSetChanged();

                    currentShopPosition = position;

                    // Maps the remembered button back to period index 0, 1 or 2, the same value
                    // currentDayPosition holds.
                    if(mCurrentButtonId == R.id.button1){
                        //7天
                        updateChart(mStatisticsData.getData().get(currentShopPosition).get(0));
                    }else if(mCurrentButtonId == R.id.button2){
                        //30天
                        updateChart(mStatisticsData.getData().get(currentShopPosition).get(1));
                    }else if(mCurrentButtonId == R.id.button3){
                        //90天
                        updateChart(mStatisticsData.getData().get(currentShopPosition).get(2));
                    }
                }
            }
        });
        mRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mRecyclerView.setAdapter(mStatisticsShopAdapter);


        //延迟500毫秒后加载数据
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mStatisticsDataResource.load();
            }
        }, 500);
    }

    //更新店铺列表
    private void updateListView() {
        // Uses currentDayPosition, so the percentages are relative to the largest shop total for
        // the newly chosen period.
        List<StatisticsShop> statisticsShops = convertStatisticsShop(mStatisticsData);
        mStatisticsShopAdapter.replace(statisticsShops);
    }


    @Override // BaseActivity
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed load if the activity ends within 500 ms.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    // StatisticsDataResource.Listener
    @Override
    public void onLoadStatisticsData(int requestCode) {
        // Shown when the resource starts a network load.
        DialogUtil.showProgressDialog(this, "加载中...");
    }

    @Override
    public void onLoadStatisticsDataComplete(int requestCode) {
        // Called before onLoadStatisticsDataChanged or onLoadStatisticsDataError, so the dialog is
        // gone before data is drawn or the error toast appears.
        DialogUtil.dismissProgressDialog();
    }

    @Override
    public void onLoadStatisticsDataChanged(int requestCode, StatisticsData data) {
        // Can arrive from the cache read as well as from the network load; each call replaces what
        // is shown.
        setStatisticsData(data);
    }

    @Override
    public void onLoadStatisticsDataError(int requestCode, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }


    //展现统计信息：总信息、店铺信息
    private void setStatisticsData(StatisticsData data) {

        // Storing the model first also unlocks the segment buttons.
        mStatisticsData = data;
        //总的金额
        mTotal7Days.withNumber(Float.valueOf(data.getTotal().get(0))).setDuration(500).start();
        mTotal30Days.withNumber(Float.valueOf(data.getTotal().get(1))).setDuration(500).start();
        mTotal90Days.withNumber(Float.valueOf(data.getTotal().get(2))).setDuration(500).start();

        //默认将曲线设置为第一个店铺的7天数据展示
        showChart(mLineChart, data.getData().get(0).get(0));

        //输出列表数据
        List<StatisticsShop> statisticsShops = convertStatisticsShop(data);
        mStatisticsShopAdapter.replace(statisticsShops);
    }

    //将总数据中店铺的部分转化成list集合
    private List<StatisticsShop> convertStatisticsShop(StatisticsData data) {
        // Starts at 0, so with no shops or only zero totals it stays 0 and every percent becomes
        // 0.
        float maxFloat = 0;

        //获取当前时间段内各店铺中最大的销售额
        for (int i=0;i<data.getData().size();i++){
            if(Float.valueOf(data.getData().get(i).get(currentDayPosition).getTotal())>maxFloat){
                maxFloat = Float.valueOf(data.getData().get(i).get(currentDayPosition).getTotal());
            }
        }

        List<StatisticsShop> statisticsShops = new ArrayList<StatisticsShop>();
        // Walks getShops() but reads getData() at the same i, so the two lists must match in
        // length and order.
        for (int i=0;i<data.getShops().size();i++){
            StatisticsShop shop = new StatisticsShop();
            shop.setName(data.getShops().get(i));
            shop.setTotal(Float.valueOf(data.getData().get(i).get(currentDayPosition).getTotal()));
            if(maxFloat!=0){
                // Percent of the period's top shop, truncated by the cast: with a top of 200, a
                // total of 50 gives 50/200*100 = 25 and 199.9 gives 99.
                shop.setPercent((int) (shop.getTotal() / maxFloat * 100));
            }else{
                // Avoids dividing by zero when every total is 0.
                shop.setPercent(0);
            }


            statisticsShops.add(shop);
        }

        return statisticsShops;
    }

    //展现曲线图
    private void showChart(LineChartView chart, StatisticsData.DataBean graphData) {
        produceChart(chart, graphData);
    }

    //更新曲线图
    private void updateChart(StatisticsData.DataBean graphData) {
        //先将原先的取消掉
        mLineChart.dismissAllTooltips();
        // Clears the previous data set and tooltips so the new LineSet replaces the old curve
        // instead of being drawn next to it.
        mLineChart.reset();
        showChart(mLineChart, graphData);
    }

    //生成曲线图
    private void produceChart(LineChartView chart, StatisticsData.DataBean graphData) {


        // The tooltip inflates linechart_tooltip and writes the touched value into R.id.value.
        Tooltip tip = new Tooltip(this, R.layout.linechart_tooltip, R.id.value);

        // View.ALPHA and the scale properties need API 14, so older devices get the tooltip
        // without animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f));

            tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f));
        }

        chart.setTooltips(tip);

        // Seven x labels with only the first and last shown; LineSet pairs labels with values by
        // position.
        String[] labels = new String[]{"始", "", "", "", "", "", "末"};

        float[] values = new float[graphData.getData().size()];
        for (int i =0;i<graphData.getData().size();i++) {
            values[i] = Float.valueOf(graphData.getData().get(i));
        }


        LineSet dataset = new LineSet(labels, values);
        dataset.setColor(Color.parseColor("#ffffff"))
                .setThickness(Tools.fromDpToPx(2))
                .setDotsStrokeThickness(Tools.fromDpToPx(1))
                .setDotsStrokeColor(Color.parseColor("#ffdf08"))
                .setDotsColor(Color.parseColor("#ffdf08"));

        chart.addData(dataset);

        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#FFFFFF"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);

        // The y axis runs from 0 to getMax() in steps of a quarter of it by integer division: a
        // max of 400 gives steps of 100, and 90 gives 22. getMax() must parse as an int.
        chart.setBorderSpacing(1).setAxisBorderValues(0, Integer.parseInt(graphData.getMax()), Integer.parseInt(graphData.getMax()) / 4)
                .setXLabels(AxisController.LabelPosition.OUTSIDE)
                .setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setLabelsColor(Color.parseColor("#FFFFFF"))
                .setXAxis(false).setYAxis(false)
                .setBorderSpacing(Tools.fromDpToPx(5))
                .setGrid(ChartView.GridType.VERTICAL, gridPaint);

        // Draws the data set and settings applied above.
        chart.show();

    }
}
