/*
 * Keeps the paged group-send record list in a fragment and reports each step to its target through
 * Listener. On start, an absent list, or an empty one that may still grow, is filled from the disk
 * cache. load(false) refreshes from page 1, and load(true) asks RequestFragment for the next page.
 * Each response updates the page counter and the load-more flag, then replaces or extends the
 * list; on stop a non-empty list goes back to the cache. mLoading makes load ignore calls while a
 * cache read or request is still in progress.
 */
package com.torterex.kewuyou.modules.promotion.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.promotion.bean.GroupSendRecordData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.Collections;
import java.util.List;

public class GroupSendRecordResource extends ResourceFragment implements RequestFragment.Listener<GroupSendRecordData, GroupSendRecordResource.State>{

    private static final String FRAGMENT_TAG_DEFAULT = GroupSendRecordResource.class.getName();
    private static final int DEFAULT_COUNT_PER_LOAD = 20;
    private static final int DEFAULT_PAGE = 1;

    private List<GroupSendRecordData.ListBean> mList;
    private Handler mHandler = new Handler();

    /**
     * True from the start of a cache read or request until its result arrives; load refuses to
     * start while it is set.
     */
    private boolean mLoading;
    /**
     * Set in onStop and cleared in onStart; a cache result that arrives while it is true is
     * dropped.
     */
    private boolean mStopped;

    /**
     * Becomes false once a response returns fewer rows than were asked for, which blocks
     * load(true) but not load(false).
     */
    private boolean mCanLoadMore = true;
    /**
     * Page that the next load(true) will request; after any successful response it is one past the
     * last page received.
     */
    protected int mPage = DEFAULT_PAGE;

    private static GroupSendRecordResource newInstance() {
        return new GroupSendRecordResource();
    }

    public static GroupSendRecordResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static GroupSendRecordResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static GroupSendRecordResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static GroupSendRecordResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * Reuses a fragment already added under tag, keeping its list and target; only a new instance
     * gets the target and request code before it is added.
     */
    private static GroupSendRecordResource attachTo(FragmentActivity activity, String tag,
                                                boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        GroupSendRecordResource resource = (GroupSendRecordResource) FragmentUtils.findByTag(activity, tag);
        if (resource == null) {
            resource = newInstance();
            if (targetAtActivity)
                resource.targetAtActivity(requestCode);
            else
                resource.targetAtFragment(targetFragment, requestCode);

            FragmentUtils.add(resource, activity, tag);
        }

        return resource;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Reads the cache when nothing is held yet, or when an empty list is held while more could
        // still load; a populated list is kept across stop and start.
        if (mList == null || (mList.isEmpty() && mCanLoadMore)) {
            loadOnStart();
        }

        mStopped = false;
    }

    protected void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;

        GroupSendRecordCache.get(mHandler, new Callback<List<GroupSendRecordData.ListBean>>() {
            @Override
            public void onValue(List<GroupSendRecordData.ListBean> customerList) {
                onLoadFromCacheComplete(customerList);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(List<GroupSendRecordData.ListBean> customerList) {
        mLoading = false;

        if (!mStopped) {
            if ((customerList != null ? customerList.size() : 0) > 0) {
                set(customerList);
                // The cached rows are the first page, so load-more continues after it.
                mPage = DEFAULT_PAGE + 1;
            }
        }
    }

    public void load(boolean loadMore) {
        load(loadMore, DEFAULT_COUNT_PER_LOAD);
    }

    public void load(boolean loadMore, int count) {
        if (!mLoading && (!loadMore || mCanLoadMore)) {//不在加载中，且不是加载更多或还能加载更多
            mLoading = true;

            // A refresh always asks for page 1, whatever page load-more has reached; load-more
            // asks for mPage.
            int page = mPage;
            if (!loadMore) {
                if (mPage != DEFAULT_PAGE) {
                    page = DEFAULT_PAGE;
                }
            }

            if (getListener() != null) {
                getListener().onLoadRecordList(getRequestCode(), loadMore);
            }

            ApiRequest<GroupSendRecordData> request = ApiRequests.newGroupSendRecordRequest(getActivity(), page, count);
            // State carries loadMore and count into onVolleyResponse, so each response is handled
            // the way it was requested.
            GroupSendRecordResource.State state = new GroupSendRecordResource.State(loadMore, count);

            RequestFragment.startRequest(request, state, this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        mStopped = true;

        if(mList != null && mList.size() > 0) {
            GroupSendRecordCache.put(mList, getActivity());
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, GroupSendRecordData result, VolleyError error, GroupSendRecordResource.State requestState) {
        onLoadComplete(successful, result, error, requestState.loadMore, requestState.count);
    }

    private void onLoadComplete(boolean successful, GroupSendRecordData result, VolleyError error, boolean loadMore, int count) {
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadRecordListComplete(getRequestCode(), loadMore);
        }

        if (successful) {
            // Example: after a refresh mPage is 2; load(true) then requests page 2, and success
            // moves mPage to 3. A successful refresh resets it to 2 whatever it was.
            mPage = loadMore ? mPage + 1 : DEFAULT_PAGE + 1;

            List<GroupSendRecordData.ListBean> list = result.getList();
            // With count 20, a page of 20 rows keeps load-more open, while a page of 13 rows marks
            // the end.
            mCanLoadMore = result.getList().size() == count;

            // Appended rows go into the held list, and the listener is given only the new rows, as
            // a read-only view.
            if (loadMore) {
                mList.addAll(list);

                if (getListener() != null) {
                    getListener().onRecordListAppended(getRequestCode(), Collections.unmodifiableList(list));
                }
            } else {
                set(list);
            }
        } else {
            if (getListener() != null) {
                getListener().onRecordListError(getRequestCode(), loadMore, error);
            }
        }
    }

    private void set(List<GroupSendRecordData.ListBean> list) {
        mList = list;

        if (getListener() != null) {
            getListener().onRecordListChanged(getRequestCode(), list);
        }
    }

    public List<GroupSendRecordData.ListBean> get() {
        return mList != null ? mList : null;
    }

    /**
     * Casts the target chosen in attachTo, which must implement Listener or the cast throws;
     * callers skip the notification when this returns null.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    public interface Listener {
        void onLoadRecordList(int requestCode, boolean loadMore);
        void onLoadRecordListComplete(int requestCode, boolean loadMore);

        void onRecordListError(int requestCode, boolean loadMore, VolleyError error);
        void onRecordListChanged(int requestCode, List<GroupSendRecordData.ListBean> list);
        void onRecordListAppended(int requestCode, List<GroupSendRecordData.ListBean> list);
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
