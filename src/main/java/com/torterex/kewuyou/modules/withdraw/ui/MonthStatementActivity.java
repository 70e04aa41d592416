/*
 * Lists monthly statements from MonthStatementResource in a RecyclerView wrapped by a
 * LoadMoreAdapter, loading the first page after a short delay and further pages when scrolled to
 * the bottom. The resource reports through the Listener callbacks, which show or dismiss a loading
 * dialog, replace or extend the adapter's list, and toast errors. Tapping a month opens
 * DayStatementActivity with that item's date as its starting period.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.withdraw.adapter.MonthStatementAdapter;
import com.torterex.kewuyou.modules.withdraw.bean.MonthStatementData;
import com.torterex.kewuyou.modules.withdraw.cache.MonthStatementResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.LoadMoreAdapter;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;

import java.util.List;

/**
 *
 * 月账单
 */
public class MonthStatementActivity extends BaseActivity implements MonthStatementResource.Listener {
    @Bind(R.id.recyclerView) RecyclerView mRecyclerView;

    private MonthStatementAdapter mMonthStatementAdapter;
    private LoadMoreAdapter mAdapter;

    private MonthStatementResource mMonthStatementResource;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_statement);
        ButterKnife.bind(this);
        // attachTo takes no period, unlike the day screen; the adapter starts from the resource's
        // current list.
        mMonthStatementResource = MonthStatementResource.attachTo(this);
        mMonthStatementAdapter = new MonthStatementAdapter(mMonthStatementResource.get(), new ClickableSimpleAdapter
                        .OnItemClickListener<MonthStatementData.ListBean, MonthStatementAdapter.ViewHolder>() {
                    @Override public void onItemClick(RecyclerView parent, MonthStatementData.ListBean item,
                                                      MonthStatementAdapter.ViewHolder holder) {
                        Intent intent
                                = new Intent(MonthStatementActivity.this, DayStatementActivity.class);
                        // DayStatementActivity parses this value as year and month written with 年
                        // and 月.
                        intent.putExtra(DayStatementActivity.EXTRA_DATE,item.getDate());
                        startActivity(intent);
                    }
                });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(MonthStatementActivity.this, DividerItemDecoration.VERTICAL_LIST));
        mAdapter=new LoadMoreAdapter(R.layout.load_more_card_item,mMonthStatementAdapter);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override public void onScrolledToBottom() {
                // Passing true asks for the next page rather than a fresh list.
                mMonthStatementResource.load(true);
            }
        });
        // The first fresh load runs 500 ms after creation; onDestroy removes it if the screen
        // closes first.
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                mMonthStatementResource.load(false);
            }
        },500);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }


    @Override public void onLoadMonthStatementList(int requestCode, boolean loadMore) {
        // The dialog appears only while the list is empty; no footer progress is set in this
        // class, so paging shows no indicator from here.
        if (mMonthStatementAdapter.getItemCount() == 0) {
            DialogUtil.showProgressDialog(this, "加载中...");
        }
    }

    @Override public void onLoadMonthStatementComplete(int requestCode, boolean loadMore) {
        DialogUtil.dismissProgressDialog();
    }

    @Override public void onMonthStatementAppended(int requestCode, List<MonthStatementData.ListBean> appendedList) {
        // Appended pages go after the existing rows, while onMonthStatementChanged swaps the whole
        // list.
        mMonthStatementAdapter.addAll(appendedList);
    }

    @Override public void onMonthStatementChanged(int requestCode, List<MonthStatementData.ListBean> newList) {
        mMonthStatementAdapter.replace(newList);
    }

    @Override public void onMonthStatementError(int requestCode, boolean loadMore, VolleyError error) {
        // Errors only show a toast; the list keeps its rows.
        ToastUtils.show(ApiError.getErrorString(this, error),this);
    }
}
