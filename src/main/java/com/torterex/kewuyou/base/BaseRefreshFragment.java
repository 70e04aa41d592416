package com.torterex.kewuyou.base;

import android.os.Bundle;
import android.view.View;

import com.torterex.pullrefreshlayout.PullRefreshLayout;

public abstract class BaseRefreshFragment extends BaseFragment implements PullRefreshLayout.OnRefreshListener {

    public PullRefreshLayout refreshLayout;
    //0: 不刷新
    //1：刷新
    //2：加载
    public int loadState = 0;

    @Override
    public void setupViews(View root, Bundle savedInstanceState) {
        refreshLayout.setRefreshStyle(4);
    }

    @Override
    public void onRefresh() {
        if (loadState == 1) {
//            刷新状态，停止刷新事件
            return;
        } else {
            showRefreshing();//刷新
            // Set before fetchData, so a second pull during the fetch returns early.
            loadState = 1;
            fetchData();
        }

    }


    public void showRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
            // Disabled while refreshing, so no second pull gesture can start.
            refreshLayout.setEnabled(false);
        }
    }

    public abstract void fetchData();

    public void finishRefresh() {//完成刷新
        hideRefreshing();
        loadState = 0;
    }

    public void cancelRefresh() {//取消刷新
        hideRefreshing();
        loadState = 0;
    }

    public void hideRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
        }

    }
}
