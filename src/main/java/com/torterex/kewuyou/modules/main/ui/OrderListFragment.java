/*
 * Shows a pull-to-refresh list of orders, with day and month totals, filtered by a status tab, a
 * payment method and an optional picked day or month. The filters live in fields, and each refresh
 * passes them to OrderListResource.load. The resource answers through the Listener callbacks,
 * which fill the adapter, set the totals and tip texts, and re-enable the status tabs 1000 ms
 * after data or an error arrives. The tabs are disabled when a pull-to-refresh begins. Calls run
 * in order: onCreate registers with EventBus, onViewCreated binds the views, onActivityCreated
 * wires everything and schedules the first refresh, and onDestroyView cancels pending handler work
 * before unbinding.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.campusapp.router.Router;

import com.android.volley.VolleyError;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.retainedFragment.RetainDataFragment;
import com.torterex.kewuyou.eventbus.OrderListRefreshEvent;
import com.torterex.kewuyou.modules.main.cache.OrderListResource;
import com.torterex.kewuyou.modules.main.info.OrderListData;
import com.torterex.kewuyou.modules.main.inter.RefreshInterface;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.LoadMoreAdapter;
import com.torterex.kewuyou.widget.NoChangeAnimationItemAnimator;
import com.torterex.kewuyou.widget.OnVerticalScrollListener;
import com.torterex.kewuyou.widget.RiseNumberTextView;
import com.torterex.kewuyou.widget.datePicker.DatePickerView;
import com.torterex.kewuyou.widget.datePicker.MonthPickerView;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

import java.util.List;

public class OrderListFragment extends Fragment implements OrderListResource.Listener, RefreshInterface, View.OnClickListener {

    /**
     * These are stored in mDateType and passed as the request type. setRefreshing compares against
     * them to decide which tip shows the picked value.
     */
    private static final String TYPE_PICKE_DAY = "pick_day";
    private static final String TYPE_PICKE_MONTH = "pick_month";

    @Bind(R.id.ptrFrameLayout)
    PtrFrameLayout mPtrFrameLayout;

    @Bind(R.id.order_list)
    EmptyViewRecyclerView mOrderList;

    @Bind(R.id.tv_day_total)
    RiseNumberTextView mDayTotalTextView;

    @Bind(R.id.tv_month_total)
    RiseNumberTextView mMonthTotalTextView;

    @Bind(R.id.ll_day)
    LinearLayout mDayLinearLayout;

    @Bind(R.id.ll_month)
    LinearLayout mMonthLinearLayout;

    @Bind(R.id.month_tip)
    TextView mMonthTip;

    @Bind(R.id.date_tip)
    TextView mDateTip;

    @Bind(R.id.empty_view)
    View mEmptyView;

    @Bind(R.id.tv_empty)
    TextView mEmptyText;

    @Bind(R.id.tab_select_type)
    TabLayout tabSelectType;

    /**
     * mAdapter wraps mOrderListAdapter and adds a load-more progress row. Only mAdapter is set on
     * the RecyclerView.
     */
    private OrderListAdapter mOrderListAdapter;
    private LoadMoreAdapter mAdapter;
    private OrderListResource mOrderListResource;

    /**
     * Holds the ViewState across re-creation. onSaveInstanceState puts it here, and
     * onActivityCreated takes it out again.
     */
    private RetainDataFragment mRetainDataFragment;

    private static final String KEY_PREFIX = OrderListFragment.class.getName() + ".";
    private static final String RETAIN_DATA_KEY_VIEW_STATE = KEY_PREFIX + "view_state";

    /**
     * mSelectDay and mSelectMonth hold the text shown in the tips, while mSelectedDate is the
     * filter sent to load. Both pickers write mSelectedDate; null means no date filter.
     */
    private String mSelectDay;
    private String mSelectMonth;
    private String mPayMethod = "全部";

    /**
     * Must equal one of the three tab texts, because onTabSelected compares against them to skip
     * reloading the status already shown. It starts as the first tab's text.
     */
    private String mStatus = "已完成";

    /**
     * Set to TYPE_PICKE_DAY or TYPE_PICKE_MONTH by a picker, and reset to null by the event
     * handler and onSpinnerSelected.
     */
    private String mDateType = null;
    
    private String mSelectedDate = null;

    public static OrderListFragment newInstance() {
        return new OrderListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Both attachTo calls must come first, because the refresh handler, the adapter and the
     * restore step below all use their results.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        mRetainDataFragment = RetainDataFragment.attachTo(this);
        mOrderListResource = OrderListResource.attachTo(this);

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_ball_slogan_refresh, null);
        mPtrFrameLayout.setHeaderView(header);
        // The cast requires the inflated header's root to implement PtrUIHandler, or a
        // ClassCastException is thrown here.
        mPtrFrameLayout.addPtrUIHandler((PtrUIHandler) header);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The tabs are disabled for the length of the load. The try/catch guards
                // setTabSelectTypeEnable, which reaches into TabLayout's child views through casts
                // and fixed indices.
                try {
                    setTabSelectTypeEnable(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // loadMore false asks for the first page, using the current payment method, date
                // filter, status and date type.
                mOrderListResource.load(false,mPayMethod,null,mSelectedDate,mStatus,mDateType);
            }
        });

        tabSelectType.addTab(tabSelectType.newTab().setText("已完成"));
        tabSelectType.addTab(tabSelectType.newTab().setText("进行中"));
        tabSelectType.addTab(tabSelectType.newTab().setText("已退款"));

        tabSelectType.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Every branch works the same way: a tab whose status is already current returns at
            // once. Otherwise mStatus changes, a refresh starts now, and runnable asks for one
            // more refresh 500 ms later.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                if (tab.getPosition() == 0) {
                    if (mStatus.equals("已完成")){
                        return;
                    }

                    mStatus = "已完成";
                    mPtrFrameLayout.autoRefresh();
                    handler.postDelayed(runnable, 500);
                } else if (tab.getPosition() == 1) {

                    if (mStatus.equals("进行中")){
                        return;
                    }

                    mStatus = "进行中";
                    mPtrFrameLayout.autoRefresh();
                    handler.postDelayed(runnable, 500);
                } else {

                    if (mStatus.equals("已退款")){
                        return;
                    }

                    mStatus = "已退款";
                    mPtrFrameLayout.autoRefresh();
                    handler.postDelayed(runnable, 500);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mOrderList.setHasFixedSize(true);
        mOrderList.setItemAnimator(new NoChangeAnimationItemAnimator());
        mOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mOrderList.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));
        mEmptyText.setText("暂无订单");
        mOrderList.setEmptyView(mEmptyView);


        // The adapter starts with the resource's current list. Clicking an order opens its detail
        // route only when the order number is non-empty.
        mOrderListAdapter = new OrderListAdapter(mOrderListResource.get(), new ClickableSimpleAdapter.OnItemClickListener<OrderListData.OrderlistBean, OrderListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView parent, OrderListData.OrderlistBean item, OrderListAdapter.ViewHolder holder) {
                if (!StringUtils.isEmpty(item.getNo())) {
                    Router.open("activity://orderDetail/no/" + item.getNo());
                }
            }
        });

        mAdapter = new LoadMoreAdapter(R.layout.load_more_card_item, mOrderListAdapter);
        mOrderList.setAdapter(mAdapter);


        // The decoration reads headers from the inner adapter, not from the wrapper.
        final StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(mOrderListAdapter);
        mOrderList.addItemDecoration(headersDecor);

        // Only full changes (onChanged) clear the decoration's cached headers; item range
        // notifications leave them as they are.
        mOrderListAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // Reaching the bottom asks for the next page (loadMore true) and keeps mSelectedDate. The
        // date type is passed as null here, unlike a pull-to-refresh.
        mOrderList.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToBottom() {

                mOrderListResource.load(true,mPayMethod,null,mSelectedDate,mStatus,null);

            }
        });

        mDayLinearLayout.setOnClickListener(this);
        mMonthLinearLayout.setOnClickListener(this);

        // remove takes the saved state out, so it is applied only once. Any exception, such as a
        // failed cast, is printed and skipped.
        try {
            ViewState viewState = (ViewState) mRetainDataFragment.remove(RETAIN_DATA_KEY_VIEW_STATE);
            if (viewState != null) {
                onRestoreViewState(viewState);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Starts the first load 500 ms after setup. The null check covers a view that was unbound
        // in the meantime, since unbind sets mPtrFrameLayout to null.
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrameLayout!=null){
                    mPtrFrameLayout.autoRefresh();
                }
            }
        },500);
    }

    /**
     * Assumes the TabLayout's first child is a ViewGroup that holds at least three tab views in
     * order. Any other structure throws, which is why every caller wraps this call in try/catch.
     */
    private void setTabSelectTypeEnable(boolean enable) {
        ((ViewGroup) tabSelectType.getChildAt(0)).getChildAt(0).setEnabled(enable);
        ((ViewGroup) tabSelectType.getChildAt(0)).getChildAt(1).setEnabled(enable);
        ((ViewGroup) tabSelectType.getChildAt(0)).getChildAt(2).setEnabled(enable);
    }

    /**
     * Registration lasts from onCreate to onDestroy, which is longer than the view's life. That is
     * why the event handler checks mOrderListResource first.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Keep
    public void onEventMainThread(OrderListRefreshEvent event) {
        if (mOrderListResource != null) {
            mSelectDay = null;
            mSelectMonth = null;

            mSelectedDate = null;
            mDateType = null;

            mOrderListResource.load(false,mPayMethod,null,mSelectedDate,mStatus,mDateType);
        }
    }

    /**
     * Switching the payment method also drops any picked day or month. autoRefresh then reaches
     * onRefreshBegin, which loads with the new method.
     */
    public void onSpinnerSelected(String mPayMethod) {
        this.mPayMethod = mPayMethod;

        mSelectDay = null;
        mSelectMonth = null;

        mSelectedDate = null;
        mDateType = null;

        mPtrFrameLayout.autoRefresh();
    }

    /**
     * The state goes into the retained fragment rather than outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRetainDataFragment.put(RETAIN_DATA_KEY_VIEW_STATE, onSaveViewState());
    }

    private ViewState onSaveViewState() {
        return new ViewState(mAdapter.isProgressVisible());
    }

    private void onRestoreViewState(ViewState viewState) {
        mAdapter.setProgressVisible(viewState.adapterProgressVisible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending tab re-enables and the tab-switch runnable before the fields are nulled,
        // since those runnables use the bound views.
        handler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
    }

    /**
     * Clearing isFirst means the next onOrderListChanged counts as the end of a load. The
     * refreshing UI is set only for plain loads, whose request type is null.
     */
    @Override
    public void onLoadOrderList(int requestCode, boolean loadMore,String requestType) {
        isFirst = false;
        if (requestType == null) {
            setRefreshing(true, loadMore,requestType, true);
        }
    }

    @Override
    public void onLoadOrderListComplete(int requestCode, boolean loadMore,String requestType) {
        // Also called when the load failed, so a picked date's tip waits for onOrderListChanged.
        setRefreshing(false, loadMore,requestType, false);
    }

    /**
     * Appended pages go to the end of the list, and the tabs come back 1000 ms later.
     */
    @Override
    public void onOrderListAppended(int requestCode, List<OrderListData.OrderlistBean> appendedOrderList) {
        mOrderListAdapter.addAll(appendedOrderList);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    setTabSelectTypeEnable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },1000);
    }

    /**
     * When a picker set mDateType, a successful replacement updates the matching tip and ends the
     * refresh.
     */
    @Override
    public void onOrderListChanged(int requestCode, List<OrderListData.OrderlistBean> newOrderList, String sumToday, String sumMonth) {
        mOrderListAdapter.replace(newOrderList);
        mDayTotalTextView.setText(sumToday);
        mMonthTotalTextView.setText(sumMonth);
        if (mDateType != null) {
            setRefreshing(false, false, mDateType, true);
        }

        // A replacement from the cache, before any load, leaves the tabs as they are. Replacements
        // that end a load re-enable them after 1000 ms.
        if (isFirst){
            isFirst = false;
        } else {

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        setTabSelectTypeEnable(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            },1000);

        }


    }

    /**
     * Stays true until the first load starts or the first list replacement arrives, whichever
     * comes first.
     */
    private boolean isFirst = true;


    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment.
     * runnable is shared by all tab switches, so a single removeCallbacksAndMessages(null) cancels
     * any pending one.
     */
    Handler  handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mPtrFrameLayout!=null){
                mPtrFrameLayout.autoRefresh();
            }
        }
    };


    /**
     * Both the tabs and the refresh end just as after success, but no tip is updated, because
     * isSuccess is false. The toast text comes from ApiError.
     */
    @Override
    public void onOrderListError(int requestCode, boolean loadMore, VolleyError error,String requestType) {

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    setTabSelectTypeEnable(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        },1000);



        setRefreshing(false, loadMore,requestType, false);
        LogUtils.e(error.toString());
        Activity activity = getActivity();
        ToastUtils.show(ApiError.getErrorString(getActivity(), error), activity);
    }

    /**
     * Single-row updates use the resource's index directly, so its list and the adapter must stay
     * in the same order.
     */
    @Override
    public void onOrderChanged(int requestCode, int modifiedIndex, OrderListData.OrderlistBean newOrder) {
        mOrderListAdapter.set(modifiedIndex, newOrder);
    }

    @Override
    public void onOrderRemoved(int requestCode, int removedIndex) {
        mOrderListAdapter.remove(removedIndex);
    }

    /**
     * A non-null request type, meaning a picked day or month, only sets tips on success and ends
     * the refresh. It leaves the refresh mode and the progress row unchanged. Otherwise the
     * pull-to-refresh mode is set to the opposite of refreshing. On finish, the tips reset to
     * their defaults, and then any non-empty picked day or month overrides them. A picked day
     * therefore stays in the tip across tab switches until the event or spinner clears it.
     */
    private void setRefreshing(boolean refreshing, boolean loadMore,String requestType,boolean isSuccess) {
        if (requestType!=null){

            if (isSuccess){
                if (requestType.equals(TYPE_PICKE_DAY)){
                    mDateTip.setText(mSelectDay);
                    mMonthTip.setText("本月累计");
                } else if (requestType.equals(TYPE_PICKE_MONTH)){
                    mMonthTip.setText(mSelectMonth);
                    mDateTip.setText("今日累计");
                }
            }

            mPtrFrameLayout.refreshComplete();
            return;
        }

        mPtrFrameLayout.setPullToRefresh(!refreshing);
        if (!refreshing) {
            mPtrFrameLayout.refreshComplete();
            mMonthTip.setText("本月累计");
            mDateTip.setText("今日累计");
            if (!TextUtils.isEmpty(mSelectDay)) {
                mDateTip.setText(mSelectDay);
            }
            if (!TextUtils.isEmpty(mSelectMonth)) {
                mMonthTip.setText(mSelectMonth);
            }
        }
        // The progress row shows only while refreshing, loading more and holding items. A
        // load-more on 10 orders shows it; a first-page load or an empty list hides it.
        mAdapter.setProgressVisible(refreshing && mOrderListAdapter.getItemCount() > 0 && loadMore);
    }

    /**
     * Same delayed, null-checked autoRefresh as the one at startup.
     */
    @Override
    public void startRefresh() {
        mPtrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPtrFrameLayout!=null){
                    mPtrFrameLayout.autoRefresh();
                }
            }
        }, 500);
    }

    /**
     * Carries only the load-more progress row's visibility across re-creation.
     */
    private static class ViewState {
        public boolean adapterProgressVisible;

        public ViewState(boolean adapterProgressVisible) {
            this.adapterProgressVisible = adapterProgressVisible;
        }
    }

    /**
     * The day and month total areas open the day and month pickers; any other view is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_day:
                showDatePickerDialog();
                break;
            case R.id.ll_month:
                showMonthPickerDialog();
                break;
            default:
                break;
        }
    }

    private void showDatePickerDialog() {
        DatePickerView mDatePickerView = new DatePickerView(getActivity(), new DatePickerView.DatePickerListener() {
            // The result becomes both the tip text and the filter, and the refresh is marked as a
            // day pick. Both dateChange and cancel leave all state unchanged.
            @Override
            public void finish(String result) {

                mSelectDay = result;

                // The day and month pickers share mSelectedDate, so the latest pick of either
                // kind replaces the filter.
                mSelectedDate = result;
                mDateType = TYPE_PICKE_DAY;
                mPtrFrameLayout.autoRefresh();
            }

            @Override
            public void dateChange(String result) {

            }

            @Override
            public void cancel() {

            }
        });
        mDatePickerView.setFromYearAndToYear(1900, 2100);
        mDatePickerView.show();
    }

    private void showMonthPickerDialog() {
        MonthPickerView mMonthPickerView = new MonthPickerView(getActivity(), new MonthPickerView.DatePickerListener() {

            // Mirrors the day picker: the result becomes the month tip and the filter, marked as a
            // month pick, and then a refresh starts.
            @Override
            public void finish(String result) {
                mSelectMonth = result;

                mSelectedDate = result;
                mDateType = TYPE_PICKE_MONTH;
                mPtrFrameLayout.autoRefresh();
            }

            @Override
            public void dateChange(String result) {
            }

            @Override
            public void cancel() {

            }
        });

        mMonthPickerView.setFromYearAndToYear(1900, 2100);
        mMonthPickerView.show();
    }
}
