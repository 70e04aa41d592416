/*
 * A headless fragment that keeps the paged list of withdrawal records for its host and reports
 * every change to a target listener. When it starts with no records, it first fills the list from
 * WithdrawRecordListCache. Callers then call load to fetch a page through RequestFragment, and the
 * answer comes back in onVolleyResponse with a State that carries the load-more flag and the page
 * size. The cache path and the network path share mPage, mLoading and mCanLoadMore: mLoading drops
 * overlapping loads, and a short page ends appending. On each stop the current list is written
 * back to the cache.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawRecordData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.Collections;
import java.util.List;

/**
 * 提现记录
 *
 */
public class WithdrawRecordResource extends ResourceFragment
        implements RequestFragment.Listener<WithdrawRecordData, WithdrawRecordResource.State> {

    /**
     * Pages are numbered from 1, and a refresh always asks for this page.
     */
    private static final int DEFAULT_PAGE = 1;

    /**
     * Page size sent with each request; a reply with exactly this many items is taken to mean more
     * pages may follow.
     */
    private static final int DEFAULT_COUNT_PER_LOAD = 20;

    /**
     * Next page to request: 2 after a successful refresh, then one more after each successful
     * append.
     */
    protected int mPage = DEFAULT_PAGE;

    private static final String FRAGMENT_TAG_DEFAULT = WithdrawRecordResource.class.getName();

    /**
     * Stays null until the cache or a refresh supplies a list; appends grow it in place.
     */
    private List<WithdrawRecordData.ListBean> mList;

    /**
     * True while a cache read or a network request is outstanding; load() does nothing while it is
     * set.
     */
    private boolean mLoading;

    /**
     * Set in onStop and cleared in onStart, so a cache result that arrives after stop is dropped.
     */
    private boolean mStopped;

    /**
     * Cleared when a page comes back shorter than requested; it blocks load(true) but never a
     * refresh.
     */
    private boolean mCanLoadMore = true;

    private Handler mHandler = new Handler();

    private static WithdrawRecordResource newInstance() {
        return new WithdrawRecordResource();
    }

    public static WithdrawRecordResource attachTo(FragmentActivity activity, String tag,
                                                  int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static WithdrawRecordResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static WithdrawRecordResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static WithdrawRecordResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * An instance already found under the tag is returned as is, keeping its list, target and
     * request code; only a newly created one gets the target and code passed here.
     */
    private static WithdrawRecordResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity,
                                                   Fragment targetFragment, int requestCode) {
        WithdrawRecordResource fragment =
                (WithdrawRecordResource) FragmentUtils.findByTag(activity, tag);
        if (fragment == null) {
            fragment = WithdrawRecordResource.newInstance();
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
        // Loads when there is no list yet, or an empty one that may still grow; an empty list left
        // after a short last page is not reloaded.
        if (mList == null || (mList.isEmpty() && mCanLoadMore)) {
            loadOnStart();
        }
        mStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        // Saving on every stop lets the next start show this list before the network answers.
        if (mList != null) {
            WithdrawRecordListCache.put(mList, getActivity());
        }
    }

    protected void loadOnStart() {
        // if there's nothing, we can try get the list cache as the first view
        loadFromCache();
    }

    private void loadFromCache() {
        // Set before the cache read so a load() call made before the cache answers is ignored.
        mLoading = true;
        WithdrawRecordListCache.get(mHandler, new Callback<List<WithdrawRecordData.ListBean>>() {
            @Override
            public void onValue(List<WithdrawRecordData.ListBean> value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(List<WithdrawRecordData.ListBean> withdrawRecordDataList) {
        // mLoading is cleared even when the result is dropped, so a later load() can go ahead. For
        // example, a cached list of 20 leaves mPage at 2 and the next load(true) asks for page 2;
        // an empty one leaves it at 1.
        mLoading = false;
        // make sure that it is only called when fragment has not stopped
        // and there's cache
        if (!mStopped && withdrawRecordDataList != null) {
            set(withdrawRecordDataList);
            // The cache keeps only the first page, so load-more continues after a non-empty one.
            mPage = withdrawRecordDataList.isEmpty() ? DEFAULT_PAGE : DEFAULT_PAGE + 1;
        }
    }

    /**
     * load(false) refreshes from page 1, and load(true) appends the next page; both ask for 20
     * items.
     */
    public void load(boolean loadMore) {
        this.load(loadMore, DEFAULT_COUNT_PER_LOAD);
    }

    private void load(boolean loadMore, int count) {
        // A refresh runs even after the end has been reached, but an append needs mCanLoadMore; a
        // call made while mLoading is set is dropped silently.
        if (!mLoading && (!loadMore || mCanLoadMore)) {
            mLoading = true;
            int page = mPage;
            // A refresh asks for page 1 without touching mPage, so with mPage at 3 the request
            // uses page 1 and mPage changes only when the reply succeeds.
            if (!loadMore && mPage != DEFAULT_PAGE) {
                page = DEFAULT_PAGE;
            }

            if (getListener() != null) {
                getListener().onLoadWithdrawRecord(getRequestCode(), loadMore);
            }

            ApiRequest<WithdrawRecordData> request = ApiRequests
                    .newWithdrawRecordRequest(getActivity(), page, count);
            // The State goes out with the request so the reply knows which kind of load it answers
            // and what count was asked for.
            State state = new State(loadMore, count);
            RequestFragment.startRequest(request, state, this);
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful,
                                 WithdrawRecordData result, VolleyError error, State requestState) {
        onLoadComplete(successful, result, error, requestState.loadMore, requestState.count);
    }

    private void onLoadComplete(boolean successful, WithdrawRecordData withdrawRecordData,
                                VolleyError error, boolean loadMore, int count) {
        // Cleared before the listener calls, so a listener can start the next load from inside
        // them.
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadWithdrawRecordComplete(getRequestCode(), loadMore);
        }

        if (successful) {
            // A refresh sets mPage to 2, and an append at 2 moves it to 3; a failure leaves mPage
            // unchanged, so a retry asks for the same page.
            mPage = loadMore ? mPage + 1 : DEFAULT_PAGE + 1;
            List<WithdrawRecordData.ListBean> list = withdrawRecordData.getList();
            // Asking for 20 and getting 13 ends appending; getting exactly 20 keeps it on, so the
            // next append may return nothing.
            mCanLoadMore = withdrawRecordData.getList().size() == count;
            if (loadMore) {
                // Adds into the list the listener already holds from onLoadWithdrawRecordChanged,
                // then also hands it just the new items as a read-only view.
                mList.addAll(list);
                if (getListener() != null) {
                    getListener().onLoadWithdrawRecordListAppended(getRequestCode(),
                            Collections.unmodifiableList(list));
                }
            } else {
                set(list);
            }
        } else {
            if (getListener() != null) {
                getListener().onLoadWithdrawRecordError(getRequestCode(), loadMore, error);
            }
        }
    }

    /**
     * Returns the held list itself, which is null before anything has loaded.
     */
    public List<WithdrawRecordData.ListBean> get() {
        return mList;
    }

    /**
     * Replaces the whole list and notifies the listener; both the cache result and a refresh come
     * through here.
     */
    private void set(List<WithdrawRecordData.ListBean> list) {
        mList = list;
        if (getListener() != null) {
            getListener().onLoadWithdrawRecordChanged(getRequestCode(), list);
        }
    }

    /**
     * Casts the target set at attach time, so that target must implement Listener.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    /**
     * For a network load the listener hears onLoadWithdrawRecord at the start, then
     * onLoadWithdrawRecordComplete, then Changed (refresh) or ListAppended (append) on success, or
     * Error on failure; a cache hit also fires Changed.
     */
    public interface Listener {

        void onLoadWithdrawRecordChanged(int requestCode, List<WithdrawRecordData.ListBean> withdrawRecordData);

        void onLoadWithdrawRecord(int requestCode, boolean appending);

        void onLoadWithdrawRecordListAppended(int requestCode, List<WithdrawRecordData.ListBean> addedRecordList);

        void onLoadWithdrawRecordError(int requestCode, boolean appending, VolleyError error);

        void onLoadWithdrawRecordComplete(int requestCode, boolean appending);

    }

    /**
     * Per-request values that come back unchanged in onVolleyResponse.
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
