/*
 * Keeps one paged list of month statement items in a headless fragment, filled first from a disk
 * cache and then from the network. attachTo finds or adds the fragment under a tag and binds it to
 * a Listener target. onStart reads the cache when nothing usable is held. load() sends a paged
 * request through RequestFragment, and onVolleyResponse replaces or extends mList. onStop writes
 * the list back to the cache, and mLoading makes load() return early while a cache read or request
 * is pending.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.withdraw.bean.MonthStatementData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.Collections;
import java.util.List;

public class MonthStatementResource extends ResourceFragment implements RequestFragment.Listener<MonthStatementData, MonthStatementResource.State> {

    private static final String FRAGMENT_TAG_DEFAULT = MonthStatementResource.class.getName();

    private static MonthStatementResource newInstance() {
        return new MonthStatementResource();
    }

    public static MonthStatementResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static MonthStatementResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static MonthStatementResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static MonthStatementResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * Returns any fragment already added under tag unchanged, ignoring the target and request code
     * given here. Otherwise a new fragment is created, bound and added.
     */
    private static MonthStatementResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity, Fragment fragment, int requestCode) {
        MonthStatementResource resource = (MonthStatementResource)
                FragmentUtils.findByTag(activity, tag);
        if (resource == null) {
            resource = newInstance();
            if (targetAtActivity) {
                resource.targetAtActivity(requestCode);
            } else {
                resource.targetAtFragment(fragment, requestCode);
            }
            FragmentUtils.add(resource, activity, tag);
        }
        return resource;
    }

    private static final int DEFAULT_COUNT_PER_LOAD = 20;
    private static final int DEFAULT_PAGE = 1;

    private List<MonthStatementData.ListBean> mList;

    private boolean mStopped;
    private boolean mLoading;
    private boolean mCanLoadMore = true;
    /**
     * Page to request next. It stays at 1 after a cache restore, because the cache path does not
     * touch it.
     */
    protected int mPage = DEFAULT_PAGE;


    private Handler mHandler = new Handler();
    @Override
    public void onStart() {
        super.onStart();
        // Reads the cache only when nothing is held, or when an empty list may still have more
        // pages.
        if (mList == null || (mList.isEmpty() && mCanLoadMore)) {
            loadOnStart();
        }
        mStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marking the fragment stopped makes a cache read that finishes later drop its result.
        mStopped = true;
        if (mList != null) {
            MonthStatementListCache.put(mList, getActivity());
        }
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        MonthStatementListCache.get(mHandler, new Callback<List<MonthStatementData.ListBean>>() {
            @Override
            public void onValue(List<MonthStatementData.ListBean> value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(List<MonthStatementData.ListBean> messageList) {
        mLoading = false;
        // Only a non-empty result that arrives before onStop replaces mList; mPage and
        // mCanLoadMore are left as they were.
        if (!mStopped) {
            boolean hasCache = messageList != null && messageList.size() > 0;
            if (hasCache) {
                set(messageList);
            }
        }
    }

    public void load(boolean loadMore) {
        load(loadMore, DEFAULT_COUNT_PER_LOAD);
    }

    public void load(boolean loadMore, int count) {
        // Ignored while a cache read or request runs. A load-more is also ignored after a short
        // page.
        if (mLoading) {
            return;
        }

        if (loadMore && !mCanLoadMore) {
            return;
        }

        mLoading = true;

        // No page has been fetched yet (the list may come only from the cache), so load page 1 as
        // a refresh rather than appending it.
        if (loadMore && mPage == DEFAULT_PAGE) {
            loadMore = false;
        }

        // A refresh resets mPage to 1 before the request, so the request below asks for page 1.
        if (!loadMore && mPage != DEFAULT_PAGE) {
            mPage = DEFAULT_PAGE;
        }

        if (getListener() != null) {
            getListener().onLoadMonthStatementList(getRequestCode(), loadMore);
        }

        ApiRequest<MonthStatementData> request = ApiRequests.newMonthStatementRequest(getActivity(), mPage, count);
        // Carries loadMore and the page size to onVolleyResponse.
        State state = new State(loadMore, count);
        RequestFragment.startRequest(request, state, this);
    }

    public List<MonthStatementData.ListBean> get() {
        return mList;
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, MonthStatementData result /* nullable */, VolleyError error /* nullable */, State requestState) {
        onLoadComplete(successful, result, error, requestState.loadMore, requestState.count);
    }

    private void onLoadComplete(boolean successful, MonthStatementData result /* nullable */, VolleyError error /* nullable */, boolean loadMore, int count) {
        // Clears mLoading and reports completion before the result is handled, on success and on
        // failure.
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadMonthStatementComplete(getRequestCode(), loadMore);
        }
        if (successful) {

            // mPage holds the page just fetched, so it moves to the next one. After a refresh of
            // page 1 it becomes 2, and a failed request leaves it unchanged.
            mPage++;
            List<MonthStatementData.ListBean> PurchaseList = result.getList();
            // With count 20, a reply of fewer than 20 items stops further load-more calls.
            mCanLoadMore = result.getList().size() == count;
            if (loadMore) {
                // On a load-more, mList already holds the pages fetched before, and the listener
                // receives only the new page as a read-only view.
                mList.addAll(PurchaseList);
                if (getListener() != null) {
                    getListener().onMonthStatementAppended(getRequestCode(), Collections.unmodifiableList(PurchaseList));
                }
            } else {
                set(PurchaseList);
            }
        } else {
            if (getListener() != null) {
                getListener().onMonthStatementError(getRequestCode(), loadMore, error);
            }

        }
    }

    /**
     * Replaces the held list and notifies the listener. Both the cache path and a network refresh
     * end here.
     */
    private void set(List<MonthStatementData.ListBean> list) {
        mList = list;
        if (getListener() != null) {
            getListener().onMonthStatementChanged(getRequestCode(), list);
        }
    }

    /**
     * Casts the target bound in attachTo to Listener.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    public interface Listener {
        void onLoadMonthStatementList(int requestCode, boolean loadMore);

        void onLoadMonthStatementComplete(int requestCode, boolean loadMore);

        void onMonthStatementChanged(int requestCode, List<MonthStatementData.ListBean> list);

        void onMonthStatementAppended(int requestCode, List<MonthStatementData.ListBean> list);

        void onMonthStatementError(int requestCode, boolean loadMore, VolleyError error);
    }

    static class State {
        public boolean loadMore;
        public int count;

        public State(boolean loadMore, int count) {
            this.loadMore = loadMore;
            this.count = count;
        }
    }
}
