/*
 * Holds a paged customer list in a fragment and reports every change to its target, the activity
 * or a fragment, through Listener. On start, a missing or empty list is first filled from
 * CustomerListCache. Callers then call load to fetch a page from the server with month and sort
 * filters. RequestFragment runs each request and hands it back to onVolleyResponse with a State,
 * so onLoadComplete can choose between replacing and appending. A non-empty refresh is written
 * back to the cache. mLoading turns away new loads while a cache read or a request is running.
 */
package com.torterex.kewuyou.modules.main.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.main.info.CustomerListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.Collections;
import java.util.List;

public class CustomerListResource extends ResourceFragment implements RequestFragment.Listener<CustomerListData, CustomerListResource.State> {
    private static final String FRAGMENT_TAG_DEFAULT = CustomerListResource.class.getName();
    private static final int DEFAULT_COUNT_PER_LOAD = 20;
    private static final int DEFAULT_PAGE = 1;

    /**
     * Stays null until the cache read or a successful refresh sets it. onStart takes null to mean
     * nothing is loaded yet.
     */
    private List<CustomerListData.ListBean> mCustomerList;//客户列表
    private boolean mLoading;//正在加载

    /**
     * Set by each successful response. It is true only when that page held exactly countPerLoad
     * items. It limits load-more only; a refresh runs whatever its value.
     */
    private boolean mCanLoadMore = true;
    /**
     * Next page for load-more. A successful refresh sets it to 2 and each successful load-more
     * adds 1.
     */
    protected int mPage = DEFAULT_PAGE;
    private Handler mHandler = new Handler();
    /**
     * True between onStop and onStart. While it is true, a cache result that arrives is not
     * applied to the list.
     */
    private boolean mStopped;

    public static interface Listener {
        void onLoadCustomerList(int requestCode, boolean loadMore);

        void onLoadCustomerListComplete(int requestCode, boolean loadMore, int total);

        void onCustomerListChanged(int requestCode, List<CustomerListData.ListBean> list);

        void onCustomerListAppended(int requestCode, List<CustomerListData.ListBean> list);

        void onCustomerListError(int requestCode, boolean loadMore, VolleyError error);

        void onCustomerChanged(int requestCode, int position, CustomerListData.ListBean message);

        void onCustomerRemoved(int requestCode, int position);

    }

    private static CustomerListResource newInstance() {
        return new CustomerListResource();
    }

    public static CustomerListResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static CustomerListResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static CustomerListResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static CustomerListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * Returns the fragment already registered under the tag if there is one, so repeated calls
     * share one instance and its list. Only a new instance gets its target and request code set
     * and is added. A fragment that is found keeps the target it had before.
     */
    private static CustomerListResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        // The cast assumes that any fragment under this tag is a CustomerListResource.
        CustomerListResource fragment = (CustomerListResource) FragmentUtils.findByTag(activity, tag);
        if (fragment == null) {
            fragment = newInstance();
            if (targetAtActivity) {
                fragment.targetAtActivity(requestCode);
            } else {
                fragment.targetAtFragment(targetFragment, requestCode);
            }
            FragmentUtils.add(fragment, activity, tag);
        }
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: a refresh that came back with 0 of 20 items leaves an empty list and
        // mCanLoadMore false, so the next start does not reload.
        if (mCustomerList == null || (mCustomerList.isEmpty() && mCanLoadMore)) {
            loadOnStart();
        }
        mStopped = false;
    }

    protected void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        // Holds off load calls made before the cache answers. onLoadFromCacheComplete clears the
        // flag again.
        mLoading = true;
        CustomerListCache.get(mHandler, new Callback<List<CustomerListData.ListBean>>() {
            @Override
            public void onValue(List<CustomerListData.ListBean> messages) {
                onLoadFromCacheComplete(messages);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(List<CustomerListData.ListBean> customers) {
        // Cleared even when stopped, so a later load is not blocked.
        mLoading = false;
        if (!mStopped) {
            // With a null or empty cache result, the list and mPage stay as they were, so a list
            // that was null is read again on the next start.
            boolean hasData = customers != null && customers.size() > 0;
            if (hasData) {
                set(customers);
                // The cache holds only a refreshed first page, so load-more continues after it.
                mPage = DEFAULT_PAGE + 1;
            }
        }
    }

    public void load(boolean loadMore, String month, String sort) {
        load(loadMore, DEFAULT_COUNT_PER_LOAD, month, sort);
    }

    /**
     * Ignored while any load is running. A load-more is also ignored after a short page. Example:
     * with mPage 3, a refresh asks for page 1 and a load-more asks for page 3.
     */
    public void load(boolean loadMore, int countPerLoad, String month, String sort) {
        if (!mLoading && (!loadMore || mCanLoadMore)) {
            mLoading = true;
            int page = mPage;
            // A refresh requests page 1 but leaves mPage alone until the response succeeds, so a
            // failed refresh keeps the load-more position.
            if (!loadMore && mPage != DEFAULT_PAGE) {
                page = DEFAULT_PAGE;
            }
            Listener listener = getListener();
            if (listener != null) {
                listener.onLoadCustomerList(getRequestCode(), loadMore);
            }
            ApiRequest<CustomerListData> request = ApiRequests.newCustomerListRequest(getActivity(), page,
                    countPerLoad, null, month, sort);
            // Travels with the request, so the response knows which kind of load it answers and
            // how many items it asked for.
            State state = new State(loadMore, countPerLoad);
            RequestFragment.startRequest(request, state, this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
    }

    private void saveToCache(List<CustomerListData.ListBean> customers) {
        CustomerListCache.put(customers, getActivity());
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, CustomerListData result, VolleyError error, CustomerListResource.State requestState) {
        onLoadComplete(successful, result, error, requestState.loadMore, requestState.count);
    }

    /**
     * 原子网络请求事件回调
     *
     * @param successful {@code true} if successful, {@code false} for other case
     * @param result     custom object
     * @param error      {@link VolleyError}
     * @param loadMore   {@code true} if loadMore, {@code false} for refresh
     */
    private void onLoadComplete(boolean successful, CustomerListData result, VolleyError error, boolean loadMore, int countPerLoad) {
        // Cleared before the listener is called, so a listener can start the next load from inside
        // its callback.
        mLoading = false;
        // Total is 0 when there is no result. The listener hears that the load is complete before
        // it hears of any list change or error.
        int total = result == null ? 0 : Integer.valueOf(result.getTotal());
        if (getListener() != null) {
            getListener().onLoadCustomerListComplete(getRequestCode(), loadMore, total);
        }
        if (successful) {
            // Example: a refresh sets 2 because it has just fetched page 1; a load-more of page 3
            // sets 4.
            mPage = loadMore ? mPage + 1 : DEFAULT_PAGE + 1;
            List<CustomerListData.ListBean> customers = result.getList();
            // With countPerLoad 20, a page of 20 allows another load-more, while a page of 7 ends
            // paging.
            mCanLoadMore = (result.getList().size() == countPerLoad);
            if (loadMore && mCustomerList != null) {
                // Appends to the held list. Before any list is held, the page is set as a refresh
                // would set it.
                mCustomerList.addAll(customers);
                if (getListener() != null) {
                    // The listener gets an unmodifiable view of the new page only, not of the
                    // whole list.
                    getListener().onCustomerListAppended(getRequestCode(), Collections.unmodifiableList(customers));
                }
            } else {
                set(customers);
                // Only a non-empty list is cached, so an empty refresh leaves the earlier cached
                // page on disk.
                if (mCustomerList != null && mCustomerList.size() > 0) {
                    saveToCache(mCustomerList);
                }
            }
        } else if (getListener() != null) {
            // On failure the list, mPage and mCanLoadMore stay unchanged.
            getListener().onCustomerListError(getRequestCode(), loadMore, error);
        }
        //  注意: 到这里是所有逻辑处理完毕之后, 不要再写代码在中
    }


    /**
     * 设置客户列表
     */
    private void set(List<CustomerListData.ListBean> customers) {
        // Holds the list object passed in, so later appends use addAll on that same object.
        mCustomerList = customers;
        if (getListener() != null) {
            getListener().onCustomerListChanged(getRequestCode(), customers);
        }
    }

    /**
     * 获取客户列表
     */
    public List<CustomerListData.ListBean> get() {
        // Returns the live list, or null before any load.
        return mCustomerList != null ? mCustomerList : null;
    }

    private Listener getListener() {
        // The target set at attach time must implement Listener, or this cast fails.
        return (Listener) getTarget();
    }

    /**
     * Request state read back in onVolleyResponse. count is the page size the request asked for.
     */
    static class State {
        public boolean loadMore;
        public int count;

        public State(boolean loadMore, int count) {
            this.loadMore = loadMore;
            this.count = count;
        }
    }

}
