/*
 * Shows a paged list of withdrawal records. onCreate attaches to a WithdrawRecordResource, builds
 * the record adapter from the resource's get() and wraps it in a LoadMoreAdapter that carries a
 * progress footer. Scrolling to the bottom asks for the next page, and the first full load runs
 * 500 ms after creation. The resource reports back through the Listener callbacks: load started,
 * page appended, list replaced, complete and error. The activity toggles the ball loading
 * indicator and the footer from these callbacks, and onDestroy cancels the pending load, unbinds
 * the views and detaches.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.withdraw.adapter.WithdrawRecordAdapter;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawRecordData;
import com.torterex.kewuyou.modules.withdraw.cache.WithdrawRecordResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.LoadMoreAdapter;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;
import com.torterex.kewuyou.widget.TopBottomSpaceItemDecoration;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import java.util.List;

/**
 * 提现记录
 */
public class WithDrawRecordActivity extends BaseActivity implements WithdrawRecordResource.Listener {
    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;


    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;


    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;


    @Bind(R.id.empty_view)
    View mEmptyView;


    @Bind(R.id.tv_empty)
    TextView mEmptyText;


    /**
     * Holds the record list and does the loading; obtained with attachTo in onCreate and released
     * with detach in onDestroy.
     */
    private WithdrawRecordResource mWithdrawRecordResource;

    private WithdrawRecordAdapter mWithdrawRecordAdapter;

    /**
     * This wrapping adapter is the one set on the RecyclerView; setRefreshing toggles its progress
     * footer.
     */
    private LoadMoreAdapter mAdapter;
    /**
     * Runs the delayed first load on the thread that created the activity; its queue is cleared in
     * onDestroy.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_record);
        ButterKnife.bind(this);
        mWithdrawRecordResource = WithdrawRecordResource.attachTo(this);
        // The list starts from whatever the resource's get() returns, before any load has run.
        mWithdrawRecordAdapter = new WithdrawRecordAdapter(mWithdrawRecordResource.get());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new TopBottomSpaceItemDecoration(12));

        mEmptyText.setText("暂无记录");
        mRecyclerView.setEmptyView(mEmptyView);
        mAdapter = new LoadMoreAdapter(R.layout.load_more_card_item, mWithdrawRecordAdapter);
        mRecyclerView.setAdapter(mAdapter);
        // Reaching the bottom requests the next page with loadMore set to true.
        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                mWithdrawRecordResource.load(true);
            }
        });

        // The first load is a full load (loadMore false), posted 500 ms late; onDestroy removes it
        // if it has not run yet.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mWithdrawRecordResource.load(false);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the posted first load so it cannot run after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mWithdrawRecordResource.detach();
    }

    @Override
    public void onLoadWithdrawRecord(int requestCode, boolean loadMore) {
        if (mWithdrawRecordAdapter.getItemCount() == 0) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        }
        setRefreshing(true, loadMore);

    }

    /**
     * The footer shows only while refreshing, when the list already has items and the request is a
     * next-page load. For example, a first load with 0 items gives false, and a scroll load with
     * 10 items gives true; completion always passes false and hides it.
     */
    private void setRefreshing(boolean refreshing, boolean loadMore) {
        mAdapter.setProgressVisible(refreshing && mWithdrawRecordAdapter.getItemCount() > 0 && loadMore);
    }

    @Override
    public void onLoadWithdrawRecordComplete(int requestCode, boolean loadMore) {
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
        setRefreshing(false, loadMore);
    }

    @Override
    public void onLoadWithdrawRecordListAppended(int requestCode, List<WithdrawRecordData.ListBean> appendedList) {
        mWithdrawRecordAdapter.addAll(appendedList);
    }

    @Override
    public void onLoadWithdrawRecordChanged(int requestCode, List<WithdrawRecordData.ListBean> list) {
        mWithdrawRecordAdapter.replace(list);
    }

    @Override
    public void onLoadWithdrawRecordError(int requestCode, boolean loadMore, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

}
