/*
 * Shows a statement list for one month or one day, with sticky headers, paging on scroll and a tap
 * that opens a statement's detail screen. A Calendar field holds the period on screen, and the
 * flag field says whether it is a month or a day; both feed the query strings passed to
 * DayStatementResource.load. The resource reports back through the Listener callbacks, which fill
 * or replace the adapter, toggle the loading dialog and footer, and, through onTimeChanged,
 * rewrite the title and the step buttons' labels. The step buttons choose month or day stepping
 * from those labels, and the picker's finish callback switches between the two modes.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.withdraw.adapter.DayStatementAdapter;
import com.torterex.kewuyou.modules.withdraw.bean.DayStatementData;
import com.torterex.kewuyou.modules.withdraw.cache.DayStatementResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.LoadMoreAdapter;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;
import com.torterex.kewuyou.widget.datePicker.StatementPickerView;

import java.util.Calendar;
import java.util.List;

/**
 * 日账单
 */
public class DayStatementActivity extends BaseActivity implements DayStatementResource.Listener,StatementPickerView.PickerListener{
    private static final String KEY_PREFIX=DayStatementActivity.class.getName();
    /**
     * Intent key for the starting period, which onCreate parses as year and month written with 年
     * and 月, e.g. "2016年3月"; absent or empty means the current month.
     */
    public static final String EXTRA_DATE = KEY_PREFIX+"extra_date";
    @Bind(R.id.recyclerView) EmptyViewRecyclerView mRecyclerView;
    @Bind(R.id.time) TextView mTimeTextView;
    @Bind(R.id.previous_month) TextView mPreMonthTextView;
    @Bind(R.id.next_month) TextView mNextMonthTextView;
    @Bind(R.id.empty_view) View mEmptyView;
    @Bind(R.id.tv_empty)TextView mEmptyText;


    private DayStatementAdapter mDayStatementAdapter;
    private LoadMoreAdapter mAdapter;
    private DayStatementResource mDayStatementResource;
    private String mDate;
    /**
     * Period currently shown. MONTH is zero-based, so every query string adds 1, and add() carries
     * over into the year, e.g. January 2016 minus one month queries "2015-12".
     */
    private Calendar calendar = Calendar.getInstance();
    private final Handler mHandler = new Handler();
    private static final int FLAG_MONTH = 1;
    private static final int FLAG_DAY = 2;
    /**
     * Only finish() changes this; scroll paging and the delayed first load read it to decide
     * whether the query includes the day.
     */
    private int flag = FLAG_MONTH;//月或日状态 默认月

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_statement);
        ButterKnife.bind(this);
        mDate = getIntent().getStringExtra(EXTRA_DATE);

        if (!StringUtils.isEmpty(mDate)){
            // A passed date sets only year and month: "2016年3月" becomes "2016-3", split into
            // "2016" and "3", giving YEAR 2016 and MONTH 2; the day stays today's.
            calendar.set(Calendar.YEAR,Integer.valueOf(getYearAndMonth(mDate)[0]));
            calendar.set(Calendar.MONTH,Integer.valueOf(getYearAndMonth(mDate)[1]) - 1);
        }else {
            // Without an extra, the title falls back to today's month in the same 年/月 form, so the
            // changeDateFormat call below still works.
            mDate = calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月";
        }

        mTimeTextView.setText(mDate);

        mDayStatementResource = DayStatementResource.attachTo(this,changeDateFormat(mDate));
        mDayStatementAdapter =
                new DayStatementAdapter(mDayStatementResource.get(), new ClickableSimpleAdapter
                        .OnItemClickListener<DayStatementData.ListBean, DayStatementAdapter.ViewHolder>() {
                    @Override public void onItemClick(RecyclerView parent, DayStatementData.ListBean item,
                                                      DayStatementAdapter.ViewHolder holder) {
                        Intent intent
                                = new Intent(DayStatementActivity.this, StatementDetailActivity.class);
                        intent.putExtra(StatementDetailActivity.EXTRA_STATEMENT_ID,item.getId());
                        startActivity(intent);
                    }
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(DayStatementActivity.this, DividerItemDecoration.VERTICAL_LIST));
        mEmptyText.setText("暂无记录");
        mRecyclerView.setEmptyView(mEmptyView);
        mAdapter=new LoadMoreAdapter(R.layout.load_more_card_item,mDayStatementAdapter);
        mRecyclerView.setAdapter(mAdapter);

        // Sticky headers are computed from the inner adapter, not the LoadMoreAdapter wrapping it;
        // the observer handles only onChanged and makes them recompute after a full data change.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mDayStatementAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        mDayStatementAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });


        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override public void onScrolledToBottom() {
                // Passing true appends the next page. It uses the current calendar date and the
                // current flag.
                String time = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
                // In day mode the page query carries the day too, e.g. "2016-3-7"; in month mode
                // it stays "2016-3".
                if (flag == FLAG_DAY) {
                    time += "-" + calendar.get(Calendar.DAY_OF_MONTH);
                }
                mDayStatementResource.load(true,time,flag);
            }
        });
        // The first load waits 500 ms; onDestroy removes the pending Runnable so it cannot run
        // after the resource is detached. Month mode reuses mDate in dash form, which matches the
        // calendar in both onCreate branches.
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                if (flag == FLAG_MONTH) {
                    String time = changeDateFormat(mDate);
                    mDayStatementResource.load(false, time,flag);
                }else {
                    mDayStatementResource.load(false, calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH),flag);
                }
            }
        },500);
    }

    /**
     * Steps by the unit named on the button: the 前一月 label moves one month back and reloads with
     * "Y-M", the 前一天 label one day back with "Y-M-D"; any other label does nothing. Each step
     * replaces the list rather than appending.
     */
    @OnClick(R.id.previous_month)void preMonth(){
        if ("前一月".equals(mPreMonthTextView.getText())) {
            calendar.add(Calendar.MONTH, -1);
            mDayStatementResource.load(false, calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1),flag);
        }else if ("前一天".equals(mPreMonthTextView.getText())){
            calendar.add(Calendar.DAY_OF_MONTH,-1);
            mDayStatementResource.load(false, calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH)),flag);
        }
    }

    /**
     * Mirror of preMonth going forward; a day step past the month's end rolls over, e.g. 2016-1-31
     * plus one day queries "2016-2-1".
     */
    @OnClick(R.id.next_month)void nextMonth(){
        if ("后一月".equals(mNextMonthTextView.getText())) {
            calendar.add(Calendar.MONTH, +1);
            mDayStatementResource.load(false, calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1),flag);
        }else if ("后一天".equals(mNextMonthTextView.getText())){
            calendar.add(Calendar.DAY_OF_MONTH,+1);
            mDayStatementResource.load(false, calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + (calendar.get(Calendar.DAY_OF_MONTH)),flag);
        }
    }

    /**
     * Opens the picker on the calendar's year and one-based month; this activity is its listener,
     * so the choice returns through finish() or cancel().
     */
    @OnClick(R.id.rl_time)void timeClick(){
        String time =( calendar.get(Calendar.YEAR))+"年"+(calendar.get(Calendar.MONTH)+1)+"月";
        StatementPickerView pickerView=new StatementPickerView(this,this,time,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1);
        pickerView.show();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        mHandler.removeCallbacksAndMessages(null);
        mDayStatementResource.detach();
    }

    /**
     * Returns the dash-split parts of the date, so "2016年3月" yields "2016" and "3"; onCreate reads
     * only indexes 0 and 1.
     */
    private String[] getYearAndMonth(String date){
        String[] subDate = changeDateFormat(date).split("-");
        if (subDate.length == 2){ //如果是月份
            if (subDate[1].length() == 2 && 48 == subDate[1].indexOf(0)){
                subDate[1] = subDate[1].substring(1);
            }
        }
        return subDate;
    }

    /**
     * 把 "2016年1月" 转换为 2016-1
     */
    private  String changeDateFormat(String date){
        // 年 becomes a dash and 月 a space, which trim removes only when it ends the string.
        return date.replace('年', '-').replace('月', ' ').trim();
    }

    /**
     * 把时间转换为自己需要的格式 2016-01 >>2016年01月
     */
    private String convertTime(String formatTime) {
        return formatTime.replace("-", "年") + "月";
    }



    /**
     * The footer spinner shows only while a load-more request runs and the list already has rows;
     * any call with refreshing false hides it.
     */
    private void setRefreshing(final boolean refreshing, final boolean loadMore) {
            mAdapter.setProgressVisible(refreshing && mDayStatementAdapter.getItemCount() > 0 && loadMore);
    }

    @Override public void onLoadStatementList(int requestCode, boolean loadMore) {
        // The blocking dialog appears only while the list is empty, so paging over existing rows
        // shows just the footer.
        if (mDayStatementAdapter.getItemCount() == 0) {
            DialogUtil.showProgressDialog(this,"加载中");
        }
        setRefreshing(true, loadMore);
    }

    @Override public void onLoadStatementComplete(int requestCode, boolean loadMore) {
        // Called on every completion without checking whether onLoadStatementList showed a dialog.
        DialogUtil.dismissProgressDialog();
        setRefreshing(false, loadMore);
    }

    @Override public void onStatementAppended(int requestCode, List<DayStatementData.ListBean> appendedList) {
        mDayStatementAdapter.addAll(appendedList);
    }

    @Override public void onStatementChanged(int requestCode, List<DayStatementData.ListBean> newList) {
        mDayStatementAdapter.replace(newList);
    }

    /**
     * Failures only show a toast; the list and the calendar keep their state, so a failed step
     * leaves the calendar on the new period.
     */
    @Override public void onStatementError(int requestCode, boolean loadMore, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error),this);
    }

    @Override
    public void change(String status) {

    }

    @Override
    public void finish(int pos,String time) {
        // Picker position 0 selects month mode; any other position is taken as the day of month
        // and sets day mode, e.g. pos 7 sets DAY_OF_MONTH to 7. The picker's time string goes to
        // load unchanged, and only the day is written to the calendar here.
        flag = pos == 0 ? FLAG_MONTH : FLAG_DAY;

        if (pos != 0){
            calendar.set(Calendar.DAY_OF_MONTH,pos);
        }

        mDayStatementResource.load(false,time,flag);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onTimeChanged(int requestCode, String time,int flag) {
        // The parameter flag shadows the field. Both branches below overwrite this text, so the
        // title always comes from the calendar.
        mTimeTextView.setText(convertTime(time));
        if (flag == FLAG_MONTH) {
            mTimeTextView.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH) + 1)+"月");
            // preMonth and nextMonth compare against these labels, so setting them here switches
            // the step unit.
            mPreMonthTextView.setText("前一月");
            mNextMonthTextView.setText("后一月");
        }else {
            mTimeTextView.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH) + 1)+"月"+(calendar.get(Calendar.DAY_OF_MONTH))+"日");
            mPreMonthTextView.setText("前一天");
            mNextMonthTextView.setText("后一天");
        }
    }
}
