/*
 * Keeps a paged list of exchange records in a fragment found by tag, reading the cached first page
 * on start and writing the list back to the cache on stop. Callers attach with attachTo and then
 * call load(false) to refresh or load(true) for the next page. Each request goes through
 * RequestFragment and comes back in onVolleyResponse. The cache path and the network path share
 * mPage, mCanLoadMore and mLoading, so only one read runs at a time. Progress and results reach
 * the activity or fragment target through Listener.
 */
package com.torterex.kewuyou.modules.coupon.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.coupon.bean.ExchangeRecordData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.Collections;
import java.util.List;

/**
 * 兑换记录
 */

public class ExchangeRecordResource extends ResourceFragment implements
        RequestFragment.Listener<ExchangeRecordData, ExchangeRecordResource.State> {

    /**
     * The attachTo overloads that take no tag use this one, so callers relying on it share one
     * instance per activity.
     */
    private static final String FRAGMENT_TAG_DEFAULT = ExchangeRecordResource.class.getName();
    /**
     * Also the limit for mCanLoadMore: a page that comes back full means another page may exist.
     */
    private static final int DEFAULT_COUNT_PER_LOAD = 20;
    private static final int DEFAULT_PAGE = 1;


    /**
     * Null until a cache read or a refresh succeeds. Load-more appends into this same object, so
     * the list given to onRecordListChanged grows afterwards.
     */
    private List<ExchangeRecordData.ListBean> mRecordList;

    /**
     * Cleared when a page is short, for example 13 records when 20 were asked for; after that
     * load(true) returns at once, until a refresh brings back a full page.
     */
    private boolean mCanLoadMore = true;

    /**
     * 1-based page number for the next request; advanced only on success and set to 2 by a
     * successful refresh.
     */
    protected int mPage = DEFAULT_PAGE;

    /**
     * True while a cache read or request is pending; a load() call made then is dropped, not
     * queued.
     */
    private boolean mLoading;
    /**
     * Set between onStop and the next onStart, so a cache result that arrives while stopped is
     * discarded.
     */
    private boolean mStopped;
    private Handler mHandler = new Handler();

    /**
     * getListener casts the target to this type, so the activity or fragment target must implement
     * it. Each request calls onLoadRecordList, then onLoadRecordListComplete, then one of
     * appended, changed or error.
     */
    public interface Listener {
        void onLoadRecordList(int requestCode, boolean loadingMore);

        void onLoadRecordListComplete(int requestCode, boolean loadingMore);

        void onRecordListAppended(int requestCode, List<ExchangeRecordData.ListBean> list);

        void onRecordListChanged(int requestCode, List<ExchangeRecordData.ListBean> list);

        void onRecordListError(int requestCode, boolean loadingMore, VolleyError error);
    }

    private static ExchangeRecordResource newInstance() {
        return new ExchangeRecordResource();
    }

    public static ExchangeRecordResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static ExchangeRecordResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static ExchangeRecordResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static ExchangeRecordResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * Creates the fragment only when none exists under the tag; an existing one is returned with
     * its earlier target and request code, ignoring the arguments.
     */
    private static ExchangeRecordResource attachTo(FragmentActivity activity, String tag,
                                                   boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        ExchangeRecordResource resource = (ExchangeRecordResource) FragmentUtils.findByTag(activity, tag);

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
    public void onStart() {
        super.onStart();
        // Reads the cache only while nothing is shown yet; an empty list left by a refresh that
        // returned no records sets mCanLoadMore to false, so it is not reread.
        if (mRecordList == null || (mRecordList.isEmpty() && mCanLoadMore)) {
            // Reads only the cache; network loading waits for a caller to invoke load().
            loadOnStart();
        }
        mStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        // A null or empty list is not written, so an older cache entry stays in place.
        if (mRecordList != null && mRecordList.size() > 0) {
            ExchangeRecordCache.put(mRecordList, getActivity());
        }
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        // Until the cache callback runs, load() calls return without doing anything.
        mLoading = true;

        ExchangeRecordCache.get(mHandler, new Callback<List<ExchangeRecordData.ListBean>>() {
            @Override
            public void onValue(List<ExchangeRecordData.ListBean> value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(List<ExchangeRecordData.ListBean> recordList) {
        mLoading = false;

        if (!mStopped) {
            // A null or empty cache result leaves the list and page unchanged.
            boolean isRefresh = recordList != null && recordList.size() > 0;

            if (isRefresh) {
                set(recordList);
                // The cache keeps only the first page, so load-more continues after it.
                mPage = DEFAULT_PAGE + 1;
            }
        }
    }

    /**
     * Stores the given reference rather than a copy.
     */
    private void set(List<ExchangeRecordData.ListBean> recordList) {
        mRecordList = recordList;
        if (getListener() != null) {
            getListener().onRecordListChanged(getRequestCode(), recordList);
        }
    }

    public void load(boolean loadingMore) {
        load(loadingMore, DEFAULT_COUNT_PER_LOAD);
    }

    private void load(boolean loadingMore, int count) {
        // A refresh is blocked only by a pending load, while load-more is also blocked when no
        // further page is expected.
        if (mLoading || (loadingMore && !mCanLoadMore)) {
            return;
        }

        mLoading = true;

        int page = mPage;
        // A refresh always asks for page 1 but leaves mPage alone until it succeeds, so a failed
        // refresh keeps the load-more position.
        if (!loadingMore && mPage != DEFAULT_PAGE) {
            page = DEFAULT_PAGE;
        }

        if (getListener() != null) {
            getListener().onLoadRecordList(getRequestCode(), loadingMore);
        }

        ApiRequest<ExchangeRecordData> request = ApiRequests.newCouponRecordRequest(getActivity(), page, count);
        // Carries the mode and page size to the response, so the result is applied as the caller
        // asked even if later calls intervene.
        State state = new State(loadingMore, count);
        RequestFragment.startRequest(request, state, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, ExchangeRecordData result, VolleyError error,
                                 State requestState) {
        onLoadComplete(successful, result, error, requestState.loadMore, requestState.count);
    }

    private void onLoadComplete(boolean successful, ExchangeRecordData result, VolleyError error,
                                boolean loadingMore, int count) {
        // Cleared before any outcome is handled, so a listener can start another load from its
        // callbacks.
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadRecordListComplete(getRequestCode(), loadingMore);
        }

        if (successful) {
            // With mPage at 3, a successful load-more makes it 4, while a successful refresh
            // always makes it 2.
            mPage = loadingMore ? mPage + 1 : DEFAULT_PAGE + 1;
            List<ExchangeRecordData.ListBean> recordList = result.getList();
            // A last page of exactly 20 records leaves this true, so one more load-more runs, gets
            // 0 records and then clears it.
            mCanLoadMore = result.getList().size() == count;

            if (loadingMore) {
                // Load-more needs mRecordList to be set already, by a cache read or a refresh.
                mRecordList.addAll(recordList);
                if (getListener() != null) {
                    // The listener gets only the new page, wrapped so it cannot be changed through
                    // that view.
                    getListener().onRecordListAppended(getRequestCode(), Collections.unmodifiableList(recordList));
                }
            } else {
                set(recordList);
            }
        } else {
            // On failure the page, list and mCanLoadMore stay unchanged, so a retry asks for the
            // same page again.
            if (getListener() != null) {
                getListener().onRecordListError(getRequestCode(), loadingMore, error);
            }
        }
    }

    /**
     * Returns the live list, not a copy, or null before anything has loaded.
     */
    public List<ExchangeRecordData.ListBean> get() {
        return (mRecordList != null) ? mRecordList : null;
    }

    private Listener getListener() {
        return (Listener) getTarget();
    }

    /**
     * Created once per request and read only in onVolleyResponse.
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
