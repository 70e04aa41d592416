/*
 * Holds the member level list for an activity or fragment inside a fragment attached under a tag.
 * attachTo reuses that fragment or adds a new one. On start, if no list is held yet, it reads the
 * disk cache. A network fetch happens only when load() is called. Cache results, network responses
 * and add, update and delete events all change mLevelListData, and each change is reported to the
 * target's Listener with the request code. On stop the current list is written back to the cache
 * and the EventBus subscription ends, so events arrive only between onStart and onStop.
 */
package com.torterex.kewuyou.modules.memberLevel.cache;

import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.MemberLevelAddEvent;
import com.torterex.kewuyou.eventbus.MemberLevelDeleteEvent;
import com.torterex.kewuyou.eventbus.MemberLevelUpdateEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.memberLevel.bean.Level;
import com.torterex.kewuyou.modules.memberLevel.bean.LevelListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LevelListResource extends ResourceFragment implements RequestFragment.Listener<LevelListData, Object> {
    private static final String FRAGMENT_TAG_DEFAULT = LevelListResource.class.getName();

    /**
     * Stays null until the cache or the network supplies data. While it is null, onStart reads the
     * cache, onStop skips saving, and all event handlers return early.
     */
    private LevelListData mLevelListData;

    private boolean mLoading;
    /**
     * Set from onStop until the next onStart, so a cache read that finishes after stopping is
     * discarded.
     */
    private boolean mStopped;
    /**
     * Bound to the looper of the thread that constructs the fragment, and handed to every disk
     * cache read.
     */
    private Handler mHandler = new Handler();

    /**
     * Each callback carries the requestCode given to attachTo, or -1 from the overloads without
     * one.
     */
    public interface Listener {
        void onLoadLevelListData(int requestCode);

        void onLoadLevelListChanged(int requestCode, LevelListData data);

        void onLoadLevelListComplete(int requestCode);

        void onLoadLevelListError(int requestCode, VolleyError error);

        void onLevelAdded(int requestCode, Level added);

        void onLevelChanged(int requestCode, int postion, Level changed);

        void onLevelRemoved(int requestCode, int postion);
    }

    private static LevelListResource newInstance() {
        return new LevelListResource();
    }

    public static LevelListResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static LevelListResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * Adds the resource through the fragment's activity but targets the fragment, so the fragment,
     * not the activity, must implement Listener.
     */
    public static LevelListResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static LevelListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    // Reuses the resource already attached under the tag, or creates and adds a new one.
    private static LevelListResource attachTo(FragmentActivity activity, String tag, boolean targetActivity,
            Fragment target, int requestCode) {
        // When a resource already exists under this tag, its original target and request code are
        // kept and the arguments here are ignored.
        LevelListResource levelListAttach = (LevelListResource) FragmentUtils.findByTag(activity, tag);
        if (levelListAttach == null) {
            levelListAttach = newInstance();
            if (targetActivity) {
                levelListAttach.targetAtActivity(requestCode);
            } else {
                levelListAttach.targetAtFragment(target, requestCode);
            }
            FragmentUtils.add(levelListAttach, activity, tag);
        }
        return levelListAttach;
    }

    @Override
    public void onStart() {
        super.onStart();
        mStopped = false;
        // Returning from a stop with data already in memory skips the cache read.
        if (mLevelListData == null) {
            loadOnStart();
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        // Saving on every stop lets a later instance start from the cache instead of empty.
        if (mLevelListData != null) {
            LevelListDataCache.put(mLevelListData, getActivity());
        }

        EventBus.getDefault().unregister(this);
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        LevelListDataCache.get(mHandler, new Callback<LevelListData>() {
            @Override
            public void onValue(LevelListData value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(LevelListData value) {
        mLoading = false;

        if (!mStopped) {
            // A value already set, for example by a network response that arrived first, is not
            // replaced by the older cached copy.
            if (value != null && mLevelListData == null) {
                set(value);
            }
        }
    }

    @Keep
    public void onEventMainThread(MemberLevelUpdateEvent event) {
        if (mLevelListData == null || mLevelListData.getList() == null) {
            return;
        }

        Level updated = event.level;
        // Every entry with a matching id is replaced and reported. For ids [a, b, a], updating a
        // reports positions 0 and 2.
        for (int i = 0; i < mLevelListData.getList().size(); i++) {
            Level item = mLevelListData.getList().get(i);
            boolean notify = false;
            if (item.getId().equals(updated.getId())) {
                mLevelListData.getList().set(i,updated);
                notify = true;
            }
            if (notify && getListener() != null) {
                getListener().onLevelChanged(getRequestCode(), i, updated);
            }
        }
    }

    @Keep
    public void onEventMainThread(MemberLevelDeleteEvent event) {
        if (mLevelListData == null || mLevelListData.getList() == null) {
            return;
        }
        Level remove = event.level;
        for (int i = 0; i < mLevelListData.getList().size(); i++) {
            Level item = mLevelListData.getList().get(i);
            boolean notify = false;
            if (item.getId().equals(remove.getId())) {
                mLevelListData.getList().remove(i);
                notify = true;
            }
            if (notify && getListener() != null) {
                getListener().onLevelRemoved(getRequestCode(), i);
            }
            // Stepping back re-checks the element that slid into index i. For [a, b, a], deleting
            // a removes index 0, then b stays, then a is removed at index 1, so the listener gets
            // the positions 0 and 1, each counted after the earlier removals.
            if (notify) {
                --i;
            }
        }
    }

    @Keep
    public void onEventMainThread(MemberLevelAddEvent event) {
        if (mLevelListData == null || mLevelListData.getList() == null) {
            return;
        }
        Level added = event.level;
        // The new level is appended, so its position is the list size minus one after the add.
        mLevelListData.getList().add(added);
        if (getListener() != null) {
            getListener().onLevelAdded(getRequestCode(), added);
        }
    }

    private void set(LevelListData data) {
        mLevelListData = data;

        if (getListener() != null) {
            getListener().onLoadLevelListChanged(getRequestCode(), mLevelListData);
        }
    }

    /**
     * The listener is told loading has begun before the request starts, and the reply comes back
     * through onVolleyResponse with this fragment as the listener.
     */
    public void load() {
        if (getListener() != null) {
            getListener().onLoadLevelListData(getRequestCode());
        }

        RequestFragment.startRequest(ApiRequests.newLevelListRequest(getActivity()), null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, LevelListData response, VolleyError error,
            Object state) {
        // The requestCode argument is ignored, and the listener always gets this resource's own
        // request code.
        onLoadComplete(successful, response, error);
    }

    private void onLoadComplete(boolean successful, LevelListData response, VolleyError error) {
        mLoading = false;

        // Complete is reported before the new data or the error, so a listener can end its loading
        // state first.
        if (getListener() != null) {
            getListener().onLoadLevelListComplete(getRequestCode());
        }

        if (successful) {
            set(response);
        } else if (getListener() != null) {
            getListener().onLoadLevelListError(getRequestCode(), error);
        }
    }

    public List<Level> get() {
        return mLevelListData != null ? mLevelListData.getList() : null;
    }

    /**
     * The cast throws ClassCastException if the target does not implement Listener.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }
}
