/*
 * Keeps a paged order list in a fragment attached to an activity and reports loads, appends,
 * errors and single-order updates to a target that implements Listener. onStart reads the disk
 * cache when no list is held, or when the held list is empty and more pages may exist. load()
 * sends a paged request carrying a State. The response either replaces the list and rewrites the
 * cache (refresh) or appends to it (load more). OrderUpdateEvent from EventBus swaps matching
 * orders in place.
 */
package com.torterex.kewuyou.modules.main.cache;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.OrderUpdateEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.main.info.OrderListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListResource extends ResourceFragment implements RequestFragment.Listener<OrderListData, OrderListResource.State> {
    private static final String FRAGMENT_TAG_DEFAULT = com.torterex.kewuyou.modules.main.cache.OrderListResource.class.getName();

    /**
     * Page size used by the shorter load overload; a full page of this many orders keeps
     * mCanLoadMore true.
     */
    private static final int DEFAULT_COUNT_PER_LOAD = 20;
    private OrderListData mOrderListData;
    private Handler mHandler = new Handler();
    /**
     * Set while a cache read or network request is in flight; load() returns at once while it is
     * true, so requests do not overlap.
     */
    private boolean mLoading;
    private boolean mStopped;
    private static final int DEFAULT_PAGE = 1;
    /**
     * Recomputed after each successful response as whether the last page was full; load-more calls
     * return early once it is false, but refreshes still run.
     */
    private boolean mCanLoadMore = true;
    /**
     * Page number the next load-more request asks for; a refresh always asks for DEFAULT_PAGE and
     * then sets this to DEFAULT_PAGE + 1.
     */
    protected int mPage = DEFAULT_PAGE;
    private static OrderListResource newInstance() {
        return new OrderListResource();
    }

    public static OrderListResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static OrderListResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static OrderListResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static OrderListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    private static OrderListResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity,
                                          Fragment targetFragment, int requestCode) {
        OrderListResource resource = (OrderListResource) FragmentUtils.findByTag(activity, tag);
        if (resource == null) {
            resource = newInstance();
            if (targetAtActivity) {
                resource.targetAtActivity(requestCode);
            } else {
                resource.targetAtFragment(targetFragment, requestCode);
            }
            FragmentUtils.add(resource, activity, tag);
        }
        return resource;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from creation until onDestroy unregisters it, so onEventMainThread can
        // receive OrderUpdateEvent even while stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();


        // Reads the cache when nothing is held yet, or when the held list is empty but the last
        // response did not rule out more pages.
        if (mOrderList==null ||(mOrderList!=null&&mOrderList.isEmpty()&&mCanLoadMore)) {
            loadOnStart();
        }

        mStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        mStopped = true;
    }

    protected void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        OrderListDataCache.get(mHandler, new Callback<OrderListData>() {
            @Override
            public void onValue(OrderListData orderListData) {
                onLoadFromCacheComplete(orderListData);
            }
        }, getActivity());
    }

    public void load(boolean loadMore, String payMethod,String keyword,String datetime,String status,String requestType) {
        load(loadMore, DEFAULT_COUNT_PER_LOAD, payMethod, keyword,datetime,status, requestType);
    }

    /**
     * Refused while another load is running, and for load-more once the last page came back short.
     * Example: after a refresh (mPage 2), load(true, …) asks for page 2, while load(false, …)
     * always asks for page 1. State carries loadMore, count and requestType through to the
     * response.
     */
    public void load(boolean loadMore, int count, String payMethod,String keyword,String datetime,String status,String requestType) {
        if (mLoading) {
            return;
        }

        if (loadMore && !mCanLoadMore) {
            return;
        }
        mLoading = true;
        int page = mPage;
        if(!loadMore){
            if(mPage!= DEFAULT_PAGE){
                page = DEFAULT_PAGE;
            }
        }
        if (getListener() != null) {
            getListener().onLoadOrderList(getRequestCode(), loadMore,requestType);
        }

        ApiRequest<OrderListData> request = ApiRequests.newOrderListRequest(getActivity(), page, count,payMethod,keyword,datetime,status);
        State state = new State(loadMore, count,requestType);
        RequestFragment.startRequest(request, state, this);
    }

    private void onLoadFromCacheComplete(OrderListData orderListData) {
        mLoading = false;

        if (mStopped) {
            return;
        }

        boolean doLoad = orderListData == null;
        if (!doLoad) {
            set(orderListData);
            // The cache is written only after a refresh, which fetches DEFAULT_PAGE, so the next
            // load-more continues from page 2.
            mPage = DEFAULT_PAGE + 1;
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, OrderListData orderListData, VolleyError error,
                                 State state) {
        // State is the object created in load(), so the response is handled with the loadMore,
        // count and requestType of the call that sent it.
        onLoadComplete(successful, orderListData, error, state.loadMore, state.count,state.requestType);
    }

    private void onLoadComplete(boolean successful, OrderListData orderListData, VolleyError error, boolean loadMore,
                                int count,String requestType) {
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadOrderListComplete(getRequestCode(), loadMore,requestType);
        }

        if (successful) {
            // Example with count 20: a refresh returning 20 orders sets mPage to 2 and
            // mCanLoadMore to true; a following load-more returning 13 orders sets mPage to 3 and
            // mCanLoadMore to false.
            mPage = loadMore ? mPage + 1 : DEFAULT_PAGE + 1;
            List<OrderListData.OrderlistBean> orderList = orderListData.getOrderlist();

            mCanLoadMore = orderListData.getOrderlist().size() == count;

            if (loadMore) {
                // Appends to the held list taken by set() from the last refresh or cache result;
                // the listener gets only the new orders, read-only.
                mOrderList.addAll(orderList);

                if (getListener() != null) {
                    getListener().onOrderListAppended(getRequestCode(), Collections.unmodifiableList(orderList));
                }
            } else {
                set(orderListData);

                if (mOrderListData != null) {
                    OrderListDataCache.put(mOrderListData, getActivity());
                }
            }
        } else {
            // mPage and mCanLoadMore are left unchanged on failure, so a failed load-more asks for
            // the same page again.
            if (getListener() != null) {
                getListener().onOrderListError(getRequestCode(), loadMore, error,requestType);
            }
        }
    }

    @Keep
    public void onEventMainThread(OrderUpdateEvent event) {

        // Replaces each held order whose id equals the event order's id and reports its position
        // to the listener; does nothing before a list has been set.
        List<OrderListData.OrderlistBean> mOrderList = this.mOrderList;
        if (mOrderList == null) {
            return;
        }
        OrderListData.OrderlistBean updateOrder = event.order;
        for (int i = 0; i < mOrderList.size(); i++) {
            OrderListData.OrderlistBean order = mOrderList.get(i);

            boolean hasChanged = false;
            if (order.getId().equals(updateOrder.getId())) {
                mOrderList.set(i, updateOrder);
                hasChanged = true;
            }

            // Notify listeners of the order change if we actually changed something in our list.
            if (hasChanged && getListener() != null) {
                getListener().onOrderChanged(getRequestCode(), i, updateOrder);
            }
        }
    }

    static class State {
        public boolean loadMore;
        public int count;
        public String requestType;

        public State(boolean loadMore, int count,String type) {
            this.loadMore = loadMore;
            this.count = count;
            requestType = type;
        }
    }
    /**
     * The same list object as mOrderListData's order list after set(); load-more appends and order
     * updates change it in place, and get() returns it without copying.
     */
    private List<OrderListData.OrderlistBean> mOrderList;
    public List<OrderListData.OrderlistBean> get() {
        return mOrderList!=null?mOrderList:null;
    }
    /**
     * Replaces both the list and the full data object, then sends the listener the list together
     * with the today and month sums.
     */
    private void set(OrderListData orderListData) {
        mOrderList = orderListData.getOrderlist();
        mOrderListData = orderListData;
        if (getListener() != null) {
            getListener().onOrderListChanged(getRequestCode(), orderListData.getOrderlist(),
                    orderListData.getSum_today(), orderListData.getSum_month());
        }
    }

    /**
     * Casts the target set in attachTo; a target that does not implement Listener fails with
     * ClassCastException, and a null target makes every listener call be skipped.
     */
    private com.torterex.kewuyou.modules.main.cache.OrderListResource.Listener getListener() {
        return (com.torterex.kewuyou.modules.main.cache.OrderListResource.Listener) getTarget();
    }

    public interface Listener {
        void onOrderListChanged(int requestCode, List<OrderListData.OrderlistBean> orders,String sum_today,String sum_month);
        void onLoadOrderList(int requestCode, boolean loadMore,String requestType);
        void onLoadOrderListComplete(int requestCode, boolean loadMore,String requestType);
        void onOrderListError(int requestCode, boolean loadMore, VolleyError error,String requestType);
        void onOrderListAppended(int requestCode, List<OrderListData.OrderlistBean> appendedOrders);
        void onOrderChanged(int requestCode, int position, OrderListData.OrderlistBean updateOrder);
        void onOrderRemoved(int requestCode, int position);
    }
}
