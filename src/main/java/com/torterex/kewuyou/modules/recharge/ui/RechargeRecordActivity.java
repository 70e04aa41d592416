/*
 * Lists recharge records with sticky group headers, day and month totals, and paging.
 * RechargeRecordResource holds the data: the adapter starts from its current list, the first page
 * loads 500 ms after creation, and scrolling to the bottom asks for the next page. The resource's
 * callbacks either replace the whole list along with both totals or append a page. Tapping a
 * record that has a number opens its order detail through the router.
 */
package com.torterex.kewuyou.modules.recharge.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.campusapp.router.Router;

import com.android.volley.VolleyError;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.recharge.adapter.RechargeRecordAdapter;
import com.torterex.kewuyou.modules.recharge.bean.RechargeRecordData;
import com.torterex.kewuyou.modules.recharge.cache.RechargeRecordResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;
import com.torterex.kewuyou.widget.RiseNumberTextView;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeRecordActivity extends BaseActivity implements RechargeRecordResource.Listener {

    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_day_total)
    RiseNumberTextView mDayTotalText;
    @Bind(R.id.tv_month_total)
    RiseNumberTextView mMonthTotalText;

    /**
     * Built over mRechargeRecordResource.get(), so whatever the resource holds when attached shows
     * before any load finishes.
     */
    private RechargeRecordAdapter mRechargeRecordAdapter;
    private RechargeRecordResource mRechargeRecordResource;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        ButterKnife.bind(this);
        mRechargeRecordResource = RechargeRecordResource.attachTo(this);
        // RecyclerView adapter
        mRechargeRecordAdapter = new RechargeRecordAdapter(mRechargeRecordResource.get(),
                new ClickableSimpleAdapter.OnItemClickListener<RechargeRecordData.ListBean, RechargeRecordAdapter.ViewHolder>() {
                    @Override
                    public void onItemClick(RecyclerView parent, RechargeRecordData.ListBean item,
                                            RechargeRecordAdapter.ViewHolder holder) {
                        if (!TextUtils.isEmpty(item.getNo())) {
                            Router.open("activity://orderDetail/no/" + item.getNo());
                        }
                    }
                });

        // Customize RecyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mRecyclerView.setAdapter(mRechargeRecordAdapter);

        // Sticky group header
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mRechargeRecordAdapter);
        mRecyclerView.addItemDecoration(headersDecor);
        mRechargeRecordAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // RecyclerView on scroll to end listener
        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                // load(true) asks for the next page; its rows arrive through
                // onRechargeRecordListAppended.
                mRechargeRecordResource.load(true);
            }
        });

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // load(false) is the first load; its result replaces the list and totals through
                // onRechargeRecordChanged.
                mRechargeRecordResource.load(false);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending first load so it cannot run after the views are unbound.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    @Override
    public void onLoadRechargeRecord(int requestCode, boolean loadMore) {
        // The progress dialog only appears while the list is empty, so loading further pages does
        // not cover rows already on screen. onLoadRechargeRecordComplete dismisses it in either
        // case.
        if (mRechargeRecordAdapter.getItemCount() == 0) {
            DialogUtil.showProgressDialog(this, "加载中...");
        }
    }

    @Override
    public void onLoadRechargeRecordComplete(int requestCode, boolean loadMore) {
        DialogUtil.dismissProgressDialog();
    }

    @Override
    public void onRechargeRecordListAppended(int requestCode, List<RechargeRecordData.ListBean> appendedList) {
        mRechargeRecordAdapter.addAll(appendedList);
    }

    @Override
    public void onRechargeRecordChanged(int requestCode, List<RechargeRecordData.ListBean> newList, String sumToday, String sumMonth) {
        // A full replace also refreshes both totals, which only arrive with this callback and not
        // with appended pages.
        mRechargeRecordAdapter.replace(newList);
        mDayTotalText.setText(sumToday);
        mMonthTotalText.setText(sumMonth);
    }

    @Override
    public void onRechargeRecordError(int requestCode, boolean loadMore, VolleyError error) {
        // The same toast is shown whether the first load or a later page failed.
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }
}
