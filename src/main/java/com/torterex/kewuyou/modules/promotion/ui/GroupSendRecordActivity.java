/*
 * Shows the group-send records in a RecyclerView fed by GroupSendRecordResource, which holds the
 * data and calls back through its Listener. onCreate attaches the resource, fills the adapter with
 * what it already holds and starts the first load after a short delay, and reaching the end of the
 * list requests more. The listener callbacks switch the loading indicator, append or replace
 * adapter rows and show errors as toasts.
 */
package com.torterex.kewuyou.modules.promotion.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.promotion.adapter.GroupSendRecordAdapter;
import com.torterex.kewuyou.modules.promotion.bean.GroupSendRecordData;
import com.torterex.kewuyou.modules.promotion.cache.GroupSendRecordResource;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

import java.util.List;

public class GroupSendRecordActivity extends BaseActivity implements GroupSendRecordResource.Listener {
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;

    private GroupSendRecordAdapter mGroupSendRecordAdapter;
    private GroupSendRecordResource mGroupSendRecordResource;
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_send_record);
        ButterKnife.bind(this);
        mGroupSendRecordResource = GroupSendRecordResource.attachTo(this);
        // The adapter starts with the resource's current list, so data the resource already holds
        // is shown before any request returns.
        mGroupSendRecordAdapter = new GroupSendRecordAdapter(mGroupSendRecordResource.get());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mRecyclerView.setAdapter(mGroupSendRecordAdapter);

        mRecyclerView.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {
                // Runs each time the list is scrolled to its end and requests again with true; the
                // initial load passes false.
                mGroupSendRecordResource.load(true);
            }
        });
        // The first load waits 500 ms after onCreate, and onDestroy removes this callback, so it
        // never runs on a destroyed activity.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGroupSendRecordResource.load(false);
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending delayed load is cleared before the views are unbound and the resource is
        // detached.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        mGroupSendRecordResource.detach();
    }

    @Override
    public void onLoadRecordList(int requestCode, boolean isLoadMore) {
        // The indicator appears only over an empty list, so loading more keeps the existing rows
        // visible.
        if (mGroupSendRecordAdapter.getItemCount() == 0) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        }
    }

    @Override
    public void onLoadRecordListComplete(int requestCode, boolean isLoadMore) {
        // Hidden on every completion, success or failure, because the error callback does not
        // touch it.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
    }

    @Override
    public void onRecordListAppended(int requestCode, List<GroupSendRecordData.ListBean> appendedList) {
        mGroupSendRecordAdapter.addAll(appendedList);
    }

    @Override
    public void onRecordListChanged(int requestCode, List<GroupSendRecordData.ListBean> newList) {
        mGroupSendRecordAdapter.replace(newList);
    }

    @Override
    public void onRecordListError(int requestCode, boolean isLoadMore, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }
}
