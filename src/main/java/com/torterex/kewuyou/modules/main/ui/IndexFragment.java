package com.torterex.kewuyou.modules.main.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.account.Account;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.main.cache.IndexDataResource;
import com.torterex.kewuyou.modules.main.info.IndexData;
import com.torterex.kewuyou.modules.main.inter.MainToolBarContentListener;
import com.torterex.kewuyou.modules.main.inter.RefreshInterface;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.RouteUtil;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 首页标签：今日数据（StatisticsAdapter）和功能入口（FunctionAdapter），数据来自 IndexDataResource
 * （先读缓存，下拉刷新重新请求 index）。点击数据或入口按其 link_url 打开对应界面。
 * 数据到达后把标题栏的三段文字交给宿主：标题为当前门店名，副标题为账号在该门店的身份（店主/员工），
 * 末尾为数据所属的日期（今天）。
 */
public class IndexFragment extends Fragment implements IndexDataResource.Listener, RefreshInterface {

    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;
    @Bind(R.id.statistics_list)
    RecyclerView mStatisticsList;
    @Bind(R.id.function_list)
    RecyclerView mFunctionList;

    private IndexDataResource mIndexDataResource;
    private StatisticsAdapter mStatisticsAdapter;
    private FunctionAdapter mFunctionAdapter;

    public static IndexFragment newInstance() {

        return new IndexFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_index, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // header
        final View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_ball_slogan_refresh, null);
        mPtrFrameLayout.setHeaderView(headerView);
        mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) headerView);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                mIndexDataResource.load();
            }
        });

        mStatisticsAdapter = new StatisticsAdapter(new ClickableSimpleAdapter.OnItemClickListener<IndexData.StatisticsBean, StatisticsAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, IndexData.StatisticsBean item, StatisticsAdapter.ViewHolder holder) {
                RouteUtil.open(getActivity(), item.getLink_url());
            }
        });
        mStatisticsList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mStatisticsList.setNestedScrollingEnabled(false);
        mStatisticsList.setAdapter(mStatisticsAdapter);

        mFunctionAdapter = new FunctionAdapter(new ClickableSimpleAdapter.OnItemClickListener<IndexData.FunctionlistBean, FunctionAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, IndexData.FunctionlistBean item, FunctionAdapter.ViewHolder holder) {
                RouteUtil.open(getActivity(), item.getLink_url());
            }
        });
        mFunctionList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mFunctionList.setNestedScrollingEnabled(false);
        mFunctionList.setAdapter(mFunctionAdapter);

        // 适配器建好后再挂上数据源，缓存里的数据到达时直接显示
        mIndexDataResource = IndexDataResource.attachTo(this);

        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.autoRefresh();
                }
            }
        }, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void startRefresh() {
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.autoRefresh();
                }
            }
        }, 500);
    }

    @Override
    public void onLoadIndexData(int requestCode) {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.setPullToRefresh(false);
        }
    }

    @Override
    public void onLoadIndexDataComplete(int requestCode) {
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.setPullToRefresh(true);
            mPtrFrameLayout.refreshComplete();
        }
    }

    @Override
    public void onLoadIndexChanged(int requestCode, IndexData indexData) {
        if (indexData == null || mStatisticsAdapter == null) {
            return;
        }
        mStatisticsAdapter.replace(indexData.getStatistics());
        mFunctionAdapter.replace(indexData.getFunctionlist());
        notifyToolBarContent();
    }

    @Override
    public void onLoadIndexError(int requestCode, VolleyError error) {
        LogUtils.e(error.toString());
        Activity activity = getActivity();
        ToastUtils.show(ApiError.getErrorString(activity, error), activity);
    }

    /**
     * 标题栏：门店名、账号身份、今天的日期（首页的数据按天统计）
     */
    private void notifyToolBarContent() {
        if (!(getActivity() instanceof MainToolBarContentListener)) {
            return;
        }
        String title = null;
        String subTitle = null;
        Account account = AccountUtils.getInstance().getAccount();
        if (account != null) {
            title = account.getShopName();
            subTitle = account.getAuthorityType();
        }
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        ((MainToolBarContentListener) getActivity()).onIndexReceived(title, subTitle, end);
    }
}
