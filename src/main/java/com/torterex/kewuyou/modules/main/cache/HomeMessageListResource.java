/*
 * Specializes MessageListResource for the home list: on start it fills the list from
 * HomeMessageListCache instead of fetching page 1. The parent's successful refresh writes into
 * that same cache. Attaching reuses a fragment already registered under the tag. mStopped is true
 * between onStop and onStart and causes a cache result that arrives then to be ignored.
 */
package com.torterex.kewuyou.modules.main.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.torterex.kewuyou.modules.main.info.MessageListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.List;

public class HomeMessageListResource extends MessageListResource {
    private static final String FRAGMENT_TAG_DEFAULT = HomeMessageListResource.class.getName();
    private Handler mHandler = new Handler();
    private boolean mStopped;

    private static HomeMessageListResource newInstance() {
        return new HomeMessageListResource();
    }

    public static HomeMessageListResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static HomeMessageListResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static HomeMessageListResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static HomeMessageListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * A fragment found under the tag is returned as it is, keeping its target. Only a new instance
     * gets a target and is added.
     */
    private static HomeMessageListResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        HomeMessageListResource fragment = (HomeMessageListResource) FragmentUtils.findByTag(activity, tag);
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
        // Cleared after super.onStart, which may already have begun the cache read through
        // loadOnStart.
        mStopped = false;
    }

    @Override
    protected void loadOnStart() {
        // Replaces the parent's network load with a cache read. mPage is not changed here.
        loadFromCache();
    }

    private void loadFromCache() {
        // Uses the parent's flag, so load calls are ignored until the cache answers.
        setLoading(true);
        HomeMessageListCache.get(mHandler, new Callback<List<MessageListData.MessagelistBean>>() {
            @Override
            public void onValue(List<MessageListData.MessagelistBean> messages) {
                onLoadFromCacheComplete(messages);
            }
        }, getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
    }

    private void onLoadFromCacheComplete(List<MessageListData.MessagelistBean> messages) {
        // Cleared before the stopped check, so a later load is not blocked.
        setLoading(false);
        if (!mStopped) {
            // An empty or missing cache result leaves the list as it was, and nothing is fetched
            // here. A list that was null makes the parent's onStart read the cache again.
            boolean hasData = messages != null && messages.size() > 0;
            if (hasData) {
                set(messages);
            }
        }
    }

}
