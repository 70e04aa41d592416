/*
 * Keeps one paged list of day statement items for one time string in a headless fragment. The list
 * is filled first from a disk cache and then from the network. attachTo finds or adds the fragment
 * under a tag and binds it to an activity or fragment that implements Listener. onStart reads the
 * cache when nothing usable is held, load() sends a paged request through RequestFragment, and
 * onVolleyResponse either replaces or extends mList. onStop writes mList back to the cache under
 * the current time string, and load() returns early while mLoading is set by a cache read or a
 * pending request.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.withdraw.bean.DayStatementData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class DayStatementResource extends ResourceFragment implements RequestFragment.Listener<DayStatementData, DayStatementResource.State> {

    /**
     * Default tag used by the two-argument attachTo, so repeated calls from one activity find the
     * same fragment.
     */
    private static final String FRAGMENT_TAG_DEFAULT = DayStatementResource.class.getName();

    private static DayStatementResource newInstance(String mTime) {
        return new DayStatementResource(mTime);
    }

    public static DayStatementResource attachTo(FragmentActivity activity, String tag, int requestCode, String mtime) {
        return attachTo(activity, tag, true, null, requestCode, mtime);
    }

    public static DayStatementResource attachTo(FragmentActivity activity, String mtime) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1, mtime);
    }

    public static DayStatementResource attachTo(Fragment fragment, String tag, int requestCode, String mtime) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode, mtime);
    }

    /**
     * Returns the fragment already added under tag if there is one, and the mTime, target and
     * request code given here then have no effect. Otherwise a new fragment is built with mTime,
     * bound to its target and added.
     */
    private static DayStatementResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity, Fragment fragment, int requestCode, String mTime) {
        DayStatementResource resource = (DayStatementResource)
                FragmentUtils.findByTag(activity, tag);
        if (resource == null) {
            resource = newInstance(mTime);
            if (targetAtActivity) {
                resource.targetAtActivity(requestCode);
            } else {
                resource.targetAtFragment(fragment, requestCode);
            }
            FragmentUtils.add(resource, activity, tag);
        }
        return resource;
    }

    /**
     * No-argument constructor, which leaves mTime null until load() assigns it.
     */
    public DayStatementResource() {
    }

    @SuppressLint("ValidFragment")
    public DayStatementResource(String mTime) {
        this.mTime = mTime;
    }

    /**
     * Page size for the short load() overload, and the divisor used to rebuild paging state from a
     * cached list.
     */
    private static final int DEFAULT_COUNT_PER_LOAD = 20;
    private static final int DEFAULT_PAGE = 1;

    private List<DayStatementData.ListBean> mList;

    private boolean mStopped;
    private boolean mLoading;
    private boolean mCanLoadMore = true;
    /**
     * Next page to request on load-more. It is 2 after a successful refresh and goes up by one
     * after each successful load-more.
     */
    protected int mPage = DEFAULT_PAGE;


    private Handler mHandler = new Handler();

    private String mTime;

    @Override
    public void onStart() {
        super.onStart();
        // Reads the cache only when nothing is held, or when an empty list may still have more
        // pages; a held non-empty list is reused as is.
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
            // The list is saved under the current mTime, so a later cache read with the same time
            // string returns it.
            DayStatementListCache.put(mList, getActivity(),mTime);
        }
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        DayStatementListCache.get(mHandler, new Callback<List<DayStatementData.ListBean>>() {
            @Override
            public void onValue(List<DayStatementData.ListBean> value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity(),mTime);
    }

    private void onLoadFromCacheComplete(List<DayStatementData.ListBean> messageList) {
        mLoading = false;
        // A result that arrives after onStop is dropped, and so is a null or empty list, which
        // leaves mList untouched.
        if (!mStopped) {
            boolean hasCache = messageList != null && messageList.size() > 0;
            if (hasCache) {
                // Rebuilds paging state from the cached size. With 45 items the page is 1 + 45/20
                // = 3, and since 45 % 20 is 5, no more pages are allowed. With 40 items the page
                // is also 3, but more pages are allowed.
                mPage = DEFAULT_PAGE + messageList.size() / DEFAULT_COUNT_PER_LOAD;
                mCanLoadMore = messageList.size() % DEFAULT_COUNT_PER_LOAD == 0;
                set(messageList);
            }
        }
    }

    public void load(boolean loadMore,String time,int flag) {
        load(loadMore, DEFAULT_COUNT_PER_LOAD,time,flag);
    }

    public void load(boolean loadMore, int count,String time,int flag) {
        // Ignored while a cache read or another request is running. A load-more is also ignored
        // once the last page came back short.
        if (mLoading) {
            return;
        }

        if (loadMore && !mCanLoadMore) {
            return;
        }

        // The given time replaces mTime before the request, so the refresh result and later cache
        // writes use it.
        mTime = time;
        mLoading = true;

        int page = mPage;
        // A refresh always asks for page 1; mPage itself is only changed when the response
        // succeeds.
        if (!loadMore && mPage != DEFAULT_PAGE) {
            page = DEFAULT_PAGE;
        }

        if (getListener() != null) {
            getListener().onLoadStatementList(getRequestCode(), loadMore);
        }

        ApiRequest<DayStatementData> request = ApiRequests.newDayStatementStatementRequest(getActivity(), page, count, mTime);
        // Travels with the request and comes back in onVolleyResponse, so the response knows its
        // kind of load, its page size and the flag.
        State state = new State(loadMore, count,flag);
        RequestFragment.startRequest(request, state, this);
    }

    public List<DayStatementData.ListBean> get() {
        return mList;
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, DayStatementData result, VolleyError error /* nullable */, State requestState) {
        onLoadComplete(successful, result, error, requestState.loadMore, requestState.count, requestState.flag);
    }

    private void onLoadComplete(boolean successful, DayStatementData result /* nullable */, VolleyError error /* nullable */, boolean loadMore, int count, int flag) {
        // Clears mLoading and reports completion before the result is handled, on success and on
        // failure alike.
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadStatementComplete(getRequestCode(), loadMore);
        }
        if (successful) {

            // After a refresh the next load-more asks for page 2, and after a load-more the page
            // moves on by one, for example from 2 to 3.
            mPage = loadMore ? mPage + 1 : DEFAULT_PAGE + 1;
            List<DayStatementData.ListBean> PurchaseList = result.getList();
            // A full page means more may follow. With count 20, a reply of 13 items stops further
            // load-more calls.
            mCanLoadMore = result.getList().size() == count;
            if (loadMore) {
                mList.addAll(PurchaseList);
                if (getListener() != null) {
                    // The listener gets a read-only view of only the newly fetched page, not the
                    // whole list.
                    getListener().onStatementAppended(getRequestCode(), Collections.unmodifiableList(PurchaseList));
                }
            } else {
                if (getListener() != null) {
                    // On a refresh the listener first hears the time string and flag, then
                    // receives the new list through set().
                    getListener().onTimeChanged(getRequestCode(),mTime,flag);
                }
                set(PurchaseList);
            }
        } else {
            if (getListener() != null) {
                // On failure mList, mPage and mCanLoadMore keep their previous values.
                getListener().onStatementError(getRequestCode(), loadMore, error);
            }

        }
    }

    /**
     * Replaces the held list and passes it to the listener. Both the cache path and a network
     * refresh end here.
     */
    private void set(List<DayStatementData.ListBean> list) {
        mList = list;
        if (getListener() != null) {
            getListener().onStatementChanged(getRequestCode(), list);
        }
    }

    /**
     * Casts the target bound in attachTo to Listener.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    public interface Listener {
        void onLoadStatementList(int requestCode, boolean loadMore);

        void onLoadStatementComplete(int requestCode, boolean loadMore);

        void onStatementChanged(int requestCode, List<DayStatementData.ListBean> list);

        void onStatementAppended(int requestCode, List<DayStatementData.ListBean> list);

        void onTimeChanged(int requestCode, String mTime, int flag);

        void onStatementError(int requestCode, boolean loadMore, VolleyError error);
    }

    /**
     * Request state handed to RequestFragment and returned with the response. flag is not read
     * here and only reaches onTimeChanged.
     */
    static class State {
        public boolean loadMore;
        public int count;
        public int flag;

        public State(boolean loadMore, int count,int flag) {
            this.loadMore = loadMore;
            this.count = count;
            this.flag = flag;
        }
    }
}
