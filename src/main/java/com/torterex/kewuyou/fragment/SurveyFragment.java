/*
 * Loads the overview data in one GetIndexDataTask request and fills the line chart, a function
 * menu grid, a statistics grid, scrolling notices, the wallet sum and the score from it.
 * setupViews starts the first load, and forceRefresh loads again with loadState set to 1. onTask
 * wraps the finished task in a Message for handler. handleMessage checks messages with what 4 and
 * passes a successful result to showIndexData. showIndexData fills each section, stores the wallet
 * and account in App, and tells the host's LoadListener about the shop.
 */
package com.torterex.kewuyou.fragment;

import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.AxisController;
import com.db.chart.view.ChartView;
import com.db.chart.view.LineChartView;
import com.db.chart.view.Tooltip;
import com.db.chart.view.animation.Animation;
import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.StatisticsAdapter;
import com.torterex.kewuyou.base.BaseFragment;
import com.torterex.kewuyou.base.BaseRefreshFragment;
import com.torterex.kewuyou.model.Statistics;
import com.torterex.kewuyou.task.GetIndexDataTask;
import com.torterex.kewuyou.task.GetIndexDataTask.Statistics;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.PreferenceUtils;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.util.URLsUtil;
import com.torterex.kewuyou.widget.AutoScrollTextView;
import com.torterex.kewuyou.widget.EmptyLayout;
import com.torterex.kewuyou.widget.ExpandGridView;
import com.torterex.kewuyou.widget.gridMenu.GridMenu;
import com.torterex.kewuyou.widget.gridMenu.GridMenuAdapter;
import com.torterex.pullrefreshlayout.PullRefreshLayout;

import java.util.ArrayList;

/**
 * Overview screen: chart, function menu, statistics grid, notices and wallet sum, all filled from
 * one index request. The host activity must implement LoadListener.
 */
public class SurveyFragment extends BaseRefreshFragment implements View.OnClickListener {


    private GridMenuAdapter menuAdapter;
    private StatisticsAdapter dataAdapter;
    /**
     * Created in setupViews before the first fetch, because onTask sends every finished task to
     * it.
     */
    private BaseFragment.MyHandler<SurveyFragment> handler;
    /**
     * Wallet id from the last successful load; it is also stored in App.
     */
    private String walletId;
    /**
     * The host activity, cast in onAttach and notified at the end of each successful load.
     */
    private LoadListener loadListener;


    LinearLayout llNotice;
    AutoScrollTextView noticeTextView;
    LineChartView lineChart;
    ExpandGridView menuGridView;
    ExpandGridView dataGridView;
    PullRefreshLayout pullRefreshLayout;
    RelativeLayout rlWithDraw;
    TextView tvSum;
    EmptyLayout emptyLayout;
    TextView scoreCount;
    RelativeLayout rlScore;
    /**
     * Parsed from the response's maxData before drawing; drawChart builds the y axis from it.
     */
    private int maxValue;
    /**
     * Score page link from the last response; while it is empty, tapping the score row does
     * nothing.
     */
    private String linkUrl;
    /**
     * Accumulates notice titles; it is filled only the first time showNotices finds the scrolling
     * text empty.
     */
    private ArrayList<String> noticeTexts = new ArrayList<>();

    /**
     * Builds one white line with yellow dots. Each point's date is its x label and its totalPrice
     * its y value. The line is then animated in, and endAction is passed to the animation. Each
     * call adds another data set, so a redraw must reset the chart first, as updateChart does.
     */
    private void drawChart(LineChartView chart, Runnable endAction, ArrayList<GetIndexDataTask.GraphData> graphData) {
        Tooltip tip = new Tooltip(getActivity(), R.layout.linechart_three_tooltip, R.id.value);
        // The View.ALPHA and scale properties used for the tooltip animations need API 14, so
        // older devices get tooltips without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            tip.setEnterAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 1), PropertyValuesHolder.ofFloat(View.SCALE_X, 1), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1));
            tip.setExitAnimation(PropertyValuesHolder.ofFloat(View.ALPHA, 0), PropertyValuesHolder.ofFloat(View.SCALE_X, 0), PropertyValuesHolder.ofFloat(View.SCALE_Y, 0));
        }
        chart.setTooltips(tip);
        String[] labels = new String[graphData.size()];
        for (int i = 0; i < graphData.size(); i++) {
            labels[i] = graphData.get(i).date;
        }
        float[] values = new float[graphData.size()];
        for (int i = 0; i < graphData.size(); i++) {
            // Float.parseFloat throws NumberFormatException for a non-numeric totalPrice, so every
            // point's price must be a number.
            values[i] = Float.parseFloat(graphData.get(i).totalPrice);
        }

        LineSet dataSet1 = new LineSet(labels, values);
        dataSet1.setColor(Color.parseColor("#ffffff"))
                .setThickness(Tools.fromDpToPx(2f)).setDotsStrokeThickness(Tools.fromDpToPx(1f))
                .setDotsStrokeColor(Color.parseColor("#ffdf08"))
                .setDotsColor(Color.parseColor("#ffdf08"));

        chart.addData(dataSet1);

        Paint gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#FFFFFF"));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setAntiAlias(true);
        gridPaint.setStrokeWidth(1);
        // Reads maxValue, so it must be set before drawing. The top of the y axis is maxValue
        // rounded up to a multiple of 4 (at least 4), and the step is a quarter of it: maxData
        // "400" gives steps of 100, and "10" gives a top of 12 with steps of 3.
        int axisMax = Math.max(4, (maxValue + 3) / 4 * 4);
        chart.setBorderSpacing(1).setAxisBorderValues(0, axisMax, axisMax / 4)
                .setXLabels(AxisController.LabelPosition.OUTSIDE)
                .setYLabels(AxisController.LabelPosition.OUTSIDE)
                .setLabelsColor(Color.parseColor("#FFFFFF"))
                .setXAxis(false)
                .setYAxis(false)
                .setBorderSpacing(Tools.fromDpToPx(5))
                .setGrid(ChartView.GridType.VERTICAL, gridPaint);


        Animation anim = new Animation().setEndAction(endAction);
        chart.show(anim);
    }

    private void drawChartWithCallback(final LineChartView chart, final ArrayList<GetIndexDataTask.GraphData> graphData) {
        drawChart(chart, new Runnable() {
            @Override
            public void run() {
                Handler h = new Handler();
                h.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 500);
            }
        }, graphData);
    }

    /**
     * On a refresh (loadState 1), the chart is cleared and redrawn; on the first load, it is drawn
     * onto the empty chart. The host is notified last, after every view is filled and App holds
     * the new wallet id and account.
     */
    private void showIndexData(GetIndexDataTask.IndexData data) {
        if (loadState == 1) {
            maxValue = Integer.parseInt(data.maxData);
            updateChart(data.graphData);
        } else {
            drawChartWithCallback(lineChart, data.graphData);
        }
        linkUrl = data.scoreUrl;
        showMenu(data.functions);
        showStatistics(data.statistics);
        setSumText(data.user.wallet);
        scoreCount.setText(data.user.score);
        showNotices(data.notices);
        walletId = data.shop.walletId;
        App.getInstance().setWalletId(walletId);
        App.getInstance().setAccount(data.shop.account);
        loadListener.onDataLoaded(data.shop.walletId, data.shop.walletName, data.mutiShop);
    }

    private void showNotices(final ArrayList<GetIndexDataTask.Notice> notices) {
        // notices are only filled in once
        if (noticeTextView.getTextList().size() > 0) {
            return;
        }
        if (notices == null || notices.size() <= 0) {
            return;
        }
        llNotice.setVisibility(View.VISIBLE);
        // Titles are appended in list order, so position i in the scrolling text is notices.get(i)
        // in the click handler.
        for (GetIndexDataTask.Notice notice : notices) {
            noticeTexts.add(notice.title);
        }
        noticeTextView.setTextList(noticeTexts);
        noticeTextView.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A notice with a link opens that link; one without a link opens the shop notice
                // screen with its title.
                if (!TextUtils.isEmpty(notices.get(position).linkUrl)) {
                    URLsUtil urLsUtil = URLsUtil.parse(notices.get(position).linkUrl);
                    UIHelper.handleUrl(getActivity(), urLsUtil);
                } else {
                    UIHelper.openShopNotice(getActivity(), notices.get(position).title);
                }
            }
        });
        // Scrolling starts only when the view reports state 1.
        if (noticeTextView.getState() == 1) {
            noticeTextView.startScroll();
        }
    }

    private void showMenu(final ArrayList<GetIndexDataTask.Function> functions) {
        // Clearing first keeps a refresh from adding a second copy of every menu item.
        menuAdapter.clear();
        for (GetIndexDataTask.Function function : functions) {
            menuAdapter.add(new GridMenu(function.name, function.picUrl));
        }
        // Positions index straight into functions, because each function became one menu item in
        // the same order.
        menuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                URLsUtil urLsUtil = URLsUtil.parse(functions.get(position).linkUrl);
                UIHelper.handleUrl(getActivity(), urLsUtil);
            }
        });
        menuGridView.setAdapter(menuAdapter);
    }

    private void saveToken(String token) {
        if (!StringUtil.isEmpty(token)) {
            App.getInstance().setToken(token);
        }
    }

    /**
     * Non-numeric values are skipped, so adapter positions can differ from statisticsList
     * positions. shownList keeps only the shown entries, so a click maps back to the right link.
     * Example: values "12", "n/a" and "3.5" give two cells, and position 1 opens the third entry's
     * link.
     */
    private void showStatistics(final ArrayList<GetIndexDataTask.Statistics> statisticsList) {
        dataAdapter.clear();
        final ArrayList<GetIndexDataTask.Statistics> shownList = new ArrayList<>();
        for (GetIndexDataTask.Statistics statistics : statisticsList) {
            // 1: integer value, 2: decimal value, -1: not a number
            int type = StringUtil.getNumberType(statistics.value);
            if (type == -1) {
                continue;
            }
            if (type == 1) {
                // Integer values are passed with 0 as the third argument and decimal values with
                // 1.
                dataAdapter.add(new Statistics(statistics.name, Integer.parseInt(statistics.value), 0));
                shownList.add(statistics);
            } else if (type == 2) {
                dataAdapter.add(new Statistics(statistics.name, Float.valueOf(statistics.value), 1));
                shownList.add(statistics);
            }
        }
        dataGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                URLsUtil urLsUtil = URLsUtil.parse(shownList.get(position).linkUrl);
                UIHelper.handleUrl(getActivity(), urLsUtil);
            }
        });
        dataGridView.setAdapter(dataAdapter);
    }

    private void setSumText(String text) {
        tvSum.setText(text);
    }

    /**
     * Tooltips are dismissed and the chart is reset before redrawing, since drawChart adds a new
     * data set on each call.
     */
    private void updateChart(ArrayList<GetIndexDataTask.GraphData> graphData) {
        lineChart.dismissAllTooltips();
        lineChart.reset();
        drawChartWithCallback(lineChart, graphData);
    }

    @Override
    public void setupViews(View view,Bundle savedInstanceState) {
        // handler and both adapters must exist before fetchData, because onTask sends to handler
        // and showIndexData fills the adapters.
        handler = new BaseFragment.MyHandler<>(this);
        menuAdapter = new GridMenuAdapter(getActivity());
        dataAdapter = new StatisticsAdapter(getActivity());
        // The loading state stays until handleMessage hides it or shows an error. Tapping the
        // layout sets loading again and retries the same request.
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        fetchData();
        rlWithDraw.setOnClickListener(this);
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                fetchData();
            }
        });
        pullRefreshLayout.setRefreshStyle(4);
        pullRefreshLayout.setOnRefreshListener(this);
        lineChart.setOnClickListener(this);
        rlScore.setOnClickListener(this);
    }

    @Override
    public void handleMessage(BaseFragment m, Message msg) {
        super.handleMessage(m, msg);
        // 4 is the what set in loadIndexData for the index request.
        if (msg.what == 4) {
            Task task = (Task) msg.obj;
            if (task.success) {
                emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                GetIndexDataTask.IndexData data = (GetIndexDataTask.IndexData) task.result;
                // maxValue is set before showIndexData, so the chart's y axis uses the new
                // maximum.
                maxValue = Integer.parseInt(data.maxData);
                showIndexData(data);
                saveToken(data.user.token);
                // The wallet text is also saved to preferences under "intent_data_wallet".
                PreferenceUtils.putString(getActivity(), "intent_data_wallet", data.user.wallet);
            } else {
                // On the first load (loadState 0), errors show in emptyLayout. On a refresh, the
                // refresh is cancelled and a short toast appears instead. Codes 3 and 1 each get
                // their own message, and code 2 shows nothing.
                if (loadState == 0) {
                    if (task.errorCode == 3) {
                        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    } else if (task.errorCode == 2) {
                        // nothing is shown for this error
                    } else if (task.errorCode == 1) {
                        emptyLayout.setErrorType(EmptyLayout.NODATA);
                    }
                } else if (loadState == 1) {
                    cancelRefresh();
                    if (task.errorCode == 3) {
                        Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
                    } else if (task.errorCode == 2) {
                        // nothing is shown for this error
                    } else if (task.errorCode == 1) {
                        Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // finishRefresh runs for every message handled while loadState is 1, whether the load
        // succeeded or failed.
        if (loadState == 1) {
            finishRefresh();
        }
    }

    @Override
    public void onTask(Task task) {
        // The message carries the task itself with the task's own what, so handleMessage can route
        // by request and read success, result and errorCode.
        Message msg = new Message();
        msg.what = task.what;
        msg.obj = task;
        handler.sendMessage(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_survey;
    }

    /**
     * Returns early while loadState is already 1, so a second call starts no extra request.
     * Otherwise it marks the load as a refresh, so the result redraws the chart and errors appear
     * as toasts.
     */
    public void forceRefresh() {
        if (loadState == 1) {
            return;
        }
        loadState = 1;
        fetchData();
    }

    @Override
    public void fetchData() {
        loadIndexData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 7 returning RESULT_OK triggers a refresh; every other result is
        // ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            forceRefresh();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement LoadListener; otherwise attaching fails with a
        // ClassCastException naming the context.
        try {
            loadListener = (LoadListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + "must implement LoadListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. The score row opens linkUrl in a web view, the withdraw row opens
        // the account screen, and the chart opens revenue statistics.
        if (v.getId() == R.id.rl_score) {
            if (!TextUtils.isEmpty(linkUrl)) {
                UIHelper.openWebView(getActivity(), linkUrl);
            }
        } else if (v.getId() == R.id.rl_withdraw) {
            UIHelper.openMyAccount(getActivity());
        } else if (v.getId() == R.id.linechart) {
            UIHelper.openRevenueStatistics(getActivity());
        }
    }

    private void loadIndexData() {
        // The task gets this fragment as its callback and what 4, which handleMessage matches. Its
        // only parameter, tel, comes from getApp().getTel().
        GetIndexDataTask task = new GetIndexDataTask(this);
        task.what = 4;
        GetIndexDataTask.IndexDataParams params = new GetIndexDataTask.IndexDataParams();
        params.tel = getApp().getTel();
        task.input = params;
        task.submit();
    }

    /**
     * Implemented by the host activity. onDataLoaded receives the shop's wallet id, wallet name
     * and mutiShop value after each successful load.
     */
    public interface LoadListener {
        void onDataLoaded(String walletId, String walletName, String mutiShop);
    }
}
