/*
 * Keeps the group-send list in a retained fragment. attachTo finds or adds the fragment by tag and
 * records the activity or fragment to notify. onStart fills the list from the disk cache, and load
 * fetches pages through RequestFragment. Responses return through onVolleyResponse, which updates
 * mGroupList, mPage and mCanLoadMore and reports to the target's Listener. mLoading allows one
 * cache read or request at a time, and mStopped drops cache results that arrive after onStop.
 */
package com.torterex.kewuyou.modules.common.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.bean.GroupSendListData;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.Collections;
import java.util.List;

public class GroupSendListResource extends ResourceFragment implements RequestFragment.Listener<GroupSendListData, GroupSendListResource.State> {
    static class State {
        public boolean loadMore;
        public int count;

        public State(boolean loadMore, int count) {
            this.loadMore = loadMore;
            this.count = count;
        }
    }

    private static final int DEFAULT_PAGE = 1;
    private static final int DEFAULT_COUNT_PER_LOAD = 20;

    private Handler mHandler = new Handler();
    private boolean mCanLoadMore = true;
    private boolean mLoading;
    /**
     * Page the next load-more requests; it becomes 2 after any successful refresh or non-empty
     * cache read.
     */
    protected int mPage = DEFAULT_PAGE;
    private boolean mStopped;

    private List<GroupSendListData.ListBean> mGroupList;

    private static final String FRAGMENT_TAG_DEFAULT = GroupSendListResource.class.getName();

    private static GroupSendListResource newInstance() {
        return new GroupSendListResource();
    }

    public static GroupSendListResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static GroupSendListResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static GroupSendListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static GroupSendListResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    /**
     * An instance already added under the tag is returned unchanged, so the target and request
     * code are set only when it is first created.
     */
    private static GroupSendListResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity, Fragment targetFragment, int requestCode) {

        GroupSendListResource resource = (GroupSendListResource) FragmentUtils.findByTag(activity, tag);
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

        // Reads the cache only when nothing is held, or when the held list is empty and more may
        // exist; a list kept across a restart is reused.
        if (mGroupList == null || (mGroupList.isEmpty() && mCanLoadMore)) {
            loadOnStart();
        }

        mStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();

        mStopped = true;
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        GroupSendListCache.get(mHandler, new Callback<List<GroupSendListData.ListBean>>() {
            @Override
            public void onValue(List<GroupSendListData.ListBean> value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(List<GroupSendListData.ListBean> groupList) {
        mLoading = false;
        // mLoading is already cleared so later loads are not blocked; results that arrive after
        // onStop are dropped and the list is left as is.
        if (mStopped) {
            return;
        }
        // A null or empty cache result sets nothing, so mPage stays unchanged and the listener
        // hears of no change.
        boolean hasCache = groupList != null && groupList.size() > 0;
        if (hasCache) {
            set(groupList);
            // The cached rows are the first page, so load-more continues after it.
            mPage = DEFAULT_PAGE + 1;
        }
    }

    public void load(boolean loadMore) {
        load(loadMore, DEFAULT_COUNT_PER_LOAD);
    }

    private void load(boolean loadMore, int count) {
        // Drops the call while a cache read or request is in progress, or when paging after the
        // last page came back short.
        if (mLoading || (loadMore && !mCanLoadMore)) {
            return;
        }

        mLoading = true;

        int page = mPage;
        // A refresh always asks for page 1, whatever mPage holds.
        if (!loadMore && mPage != DEFAULT_PAGE) {
            page = DEFAULT_PAGE;
        }

        if (getListener() != null) {
            getListener().onLoadGroupList(getRequestCode(), loadMore);
        }

        ApiRequest<GroupSendListData> request = ApiRequests.newGroupSendListRequest(getActivity(), page, count);
        State state=new State(loadMore,count);
        RequestFragment.startRequest(request, state, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, GroupSendListData result, VolleyError error, State requestState) {
        onLoadComplete(successful, result, error, requestState.loadMore, requestState.count);
    }

    private void onLoadComplete(boolean successful, GroupSendListData result, VolleyError error, boolean loadMore, int count) {
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadGroupListComplete(getRequestCode(), loadMore);
        }

        if (successful) {
            // For example, a successful load-more of page 2 moves mPage to 3, while any successful
            // refresh sets it to 2 because page 1 was just fetched.
            mPage = loadMore ? mPage + 1 : DEFAULT_PAGE + 1;

            List<GroupSendListData.ListBean> groupList = result.getList();
            // With count 20, a page of 20 rows keeps paging open and a page of 13 rows closes it.
            mCanLoadMore = result.getList().size() >= count;

            if (loadMore) {
                // Appending needs mGroupList set by an earlier refresh or cache read; the listener
                // then gets an unmodifiable view of only the new rows.
                mGroupList.addAll(groupList);
                if (getListener() != null) {
                    getListener().onGroupListAppended(getRequestCode(), Collections.unmodifiableList(groupList));
                }
            } else {
                set(groupList);
            }

        } else {
            // On failure mPage, mCanLoadMore and the list stay unchanged, so the same page can be
            // requested again.
            if (getListener() != null) {
                getListener().onGroupListError(getRequestCode(), loadMore, error);
            }
        }
    }

    /**
     * The listener is notified before the list is stored, so get() inside onGroupListChanged still
     * returns the previous list; the list passed in becomes the held list itself.
     */
    private void set(List<GroupSendListData.ListBean> groupList) {
        if (getListener() != null) {
            getListener().onGroupListChanged(getRequestCode(), groupList);
        }
        mGroupList = groupList;
    }

    public List<GroupSendListData.ListBean> get() {
        return mGroupList;
    }

    /**
     * getTarget() must return a Listener or this cast fails; callers skip notifying when it is
     * null.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    public interface Listener {
        void onLoadGroupList(int requestCode, boolean loadMore);

        void onLoadGroupListComplete(int requestCode, boolean loadMore);

        void onGroupListError(int requestCode, boolean loadMore, VolleyError error);

        void onGroupListAppended(int requestCode, List<GroupSendListData.ListBean> groupList);

        void onGroupListChanged(int requestCode, List<GroupSendListData.ListBean> groupList);
    }
}
