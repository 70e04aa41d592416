/*
 * Pages through recharge records from the network, keeping every loaded page in one
 * RechargeRecordData and reporting through the target's Listener. On a first start with no data it
 * restores from the disk cache and works out the next page from the cached row count; onStop
 * writes the data back. load(false) fetches page one and replaces everything, while load(true)
 * fetches mPage and appends. State carries the mode and the count through RequestFragment to the
 * response. mLoading blocks overlapping loads, including during the cache read, and mCanLoadMore
 * stops paging after a short page.
 */
package com.torterex.kewuyou.modules.recharge.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.recharge.bean.RechargeRecordData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.Collections;
import java.util.List;

public class RechargeRecordResource extends ResourceFragment
        implements RequestFragment.Listener<RechargeRecordData, RechargeRecordResource.State> {
    private static final String FRAGMENT_TAG_DEFAULT = RechargeRecordResource.class.getName();

    /**
     * Page numbers start at 1.
     */
    private static final int DEFAULT_PAGE = 1;

    /**
     * Rows requested per page by default; the cache restore also uses it to rebuild the paging
     * state.
     */
    private static final int DEFAULT_COUNT_PER_LOAD = 20;

    private RechargeRecordData mRechargeRecordData;

    private Handler mHandler = new Handler();

    /**
     * True while a cache read or a network request is running; load returns early while it is set.
     */
    private boolean mLoading;

    private boolean mStopped;

    /**
     * Becomes false once a page returns fewer rows than requested. It gates only load-more
     * requests; a refresh is always allowed.
     */
    private boolean mCanLoadMore = true;

    /**
     * The page that the next load-more request asks for.
     */
    protected int mPage = DEFAULT_PAGE;

    public RechargeRecordResource() {
    }

    private static RechargeRecordResource newInstance() {
        RechargeRecordResource fragment = new RechargeRecordResource();
        return fragment;
    }

    public static RechargeRecordResource attachTo(FragmentActivity activity, String tag,
                                                  int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static RechargeRecordResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static RechargeRecordResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static RechargeRecordResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    private static RechargeRecordResource attachTo(FragmentActivity activity, String tag,
                                                   boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        // First try finding existing fragment
        RechargeRecordResource fragment = (RechargeRecordResource)
                FragmentUtils.findByTag(activity, tag);
        if (null == fragment) {
            // Not found, create a new one
            fragment = RechargeRecordResource.newInstance();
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

        // The cache is consulted only when nothing is held in memory.
        if (null == mRechargeRecordData) {
            loadOnStart();
        }

        // Cache results that arrive while stopped are ignored.
        mStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        mStopped = true;

        if (null != mRechargeRecordData) {
            // Saves every page loaded so far, so the cached row count matches how far paging has
            // gone.
            RechargeRecordDataCache.put(mRechargeRecordData, getActivity());
        }
    }

    protected void loadOnStart() {
        loadFromCache();
    }

    @SuppressWarnings("ConstantConditions")
    private void loadFromCache() {
        // Holds off load until the cache answers, so a network refresh cannot race the restore;
        // load calls made meanwhile are simply dropped.
        mLoading = true;
        RechargeRecordDataCache.get(mHandler,
                new Callback<RechargeRecordData>() {
                    @Override
                    public void onValue(RechargeRecordData value) {
                        onLoadFromCacheComplete(value);
                    }
                }, getActivity());
    }

    private void onLoadFromCacheComplete(RechargeRecordData rechargeRecordData) {
        mLoading = false;
        if (!mStopped && null != rechargeRecordData) {
            // The cache holds every page loaded, so paging continues after the cached rows.
            mPage = DEFAULT_PAGE + rechargeRecordData.getList().size() / DEFAULT_COUNT_PER_LOAD;
            // Worked example with 20 rows per page: 45 cached rows give mPage 1+2=3 and a
            // remainder of 5, so no more loading. 40 rows give mPage 3 with more loading allowed,
            // and 0 rows give page 1 with more allowed. getList must not be null here.
            mCanLoadMore = rechargeRecordData.getList().size() % DEFAULT_COUNT_PER_LOAD == 0;
            set(rechargeRecordData);
        }
    }

    public void load(boolean loadMore) {
        // Uses the default page size of 20.
        load(loadMore, DEFAULT_COUNT_PER_LOAD);
    }

    public void load(boolean loadMore, int count) {
        if (mLoading) {
            return;
        }

        // A load-more request after a short page is ignored, but a refresh still goes through.
        if (loadMore && !mCanLoadMore) {
            return;
        }

        mLoading = true;

        int page = mPage;
        // A refresh always asks for the first page, whatever mPage holds.
        if (!loadMore) {
            page = DEFAULT_PAGE;
        }

        if (null != getListener()) {
            // The listener learns the mode before the request starts.
            getListener().onLoadRechargeRecord(getRequestCode(), loadMore);
        }

        ApiRequest<RechargeRecordData> req =
                ApiRequests.newRechargeRecordRequest( getActivity(),
                        page, count);
        // Keeps the mode and the requested count with the request, so the response can be
        // interpreted without reading fields that may have changed.
        State state = new State(loadMore, count);
        RequestFragment.startRequest(req, state, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, RechargeRecordData result,
                                 VolleyError error, State requestState) {
        // requestState is never null here, because load always passes a State.
        onLoadComplete(successful, result, error,
                requestState.loadMore, requestState.count);
    }


    private void onLoadComplete(boolean successful, RechargeRecordData rechargeRecordData,
                                VolleyError error, boolean loadMore, int count) {
        // Cleared before the listener callbacks, so a listener can start the next load from inside
        // them.
        mLoading = false;

        if (null != getListener()) {
            getListener().onLoadRechargeRecordComplete(getRequestCode(), loadMore);
        }
        if (successful) {
            // After a refresh, page one has been consumed, so the next page is 2; a load-more
            // advances by one. For example, a refresh sets mPage to 2, and the load-more that
            // fetches page 2 moves it to 3.
            mPage = loadMore ? mPage + 1 : DEFAULT_PAGE + 1;
            List<RechargeRecordData.ListBean> listBeen = rechargeRecordData.getList();
            // A full page means more rows may follow. With a count of 20, 20 rows keep paging on
            // and 13 rows stop it; an exactly full last page costs one more request that returns 0
            // rows.
            mCanLoadMore = (rechargeRecordData.getList().size() == count);

            if (loadMore) {
                // Requires data already held from a refresh or a cache restore, since new rows are
                // appended to that list.
                mRechargeRecordData.getList().addAll(listBeen);
                // notify listener about recharge records appended
                if (null != getListener()) {
                    // The listener receives only the new rows, wrapped as read-only.
                    getListener().onRechargeRecordListAppended(getRequestCode(),
                            Collections.unmodifiableList(listBeen));
                }
            } else {
                set(rechargeRecordData);
            }
        } else {
            // A failure leaves the data, mPage and mCanLoadMore unchanged, so a retry asks for the
            // same page.
            if (null != getListener()) {
                getListener().onRechargeRecordError(getRequestCode(), loadMore, error);
            }
        }
    }

    public List<RechargeRecordData.ListBean> get() {
        // Stays null until data has been loaded or restored.
        List<RechargeRecordData.ListBean> list = null;
        if (null != mRechargeRecordData) {
            list = mRechargeRecordData.getList();
        }
        return list;
    }

    private void set(RechargeRecordData rechargeRecordData) {
        // Used for cache restores and refreshes but not for appends, so the totals shown come from
        // the latest page-one response or from the cache. getTotal must not be null.
        mRechargeRecordData = rechargeRecordData;
        if (null != getListener()) {
            getListener().onRechargeRecordChanged(getRequestCode(),
                    rechargeRecordData.getList(),rechargeRecordData.getTotal().getToday(),rechargeRecordData.getTotal().getMonth());
        }
    }

    private Listener getListener() {
        // The target set through attachTo must implement Listener, or this cast throws
        // ClassCastException.
        return (Listener) getTarget();
    }


    public interface Listener {
        void onLoadRechargeRecord(int requestCode, boolean loadMore);

        void onRechargeRecordChanged(int requestCode, List<RechargeRecordData.ListBean> listBeen,String todayProfit, String monthProfit);

        void onRechargeRecordListAppended(int requestCode,
                                          List<RechargeRecordData.ListBean> listBeen);

        void onLoadRechargeRecordComplete(int requestCode, boolean loadMore);

        void onRechargeRecordError(int requestCode, boolean loadMore, VolleyError error);
    }


    /**
     * The per-request context handed to RequestFragment and returned unchanged to
     * onVolleyResponse.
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
