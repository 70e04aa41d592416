/*
 * Keeps the staff identity data for an activity or fragment inside a ResourceFragment found by
 * tag, so every caller using the same tag shares one instance. On start it reads the disk cache if
 * it holds no data, and on stop it writes its data back to the cache. A network request starts
 * only when load is called. The reply goes through onVolleyResponse to onLoadComplete. Each change
 * is reported, with the request code given at attach time, to the target, which must implement
 * Listener.
 */
package com.torterex.kewuyou.modules.staffManage.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.staffManage.bean.StaffIdentityData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.List;

public class StaffIdentityResource extends ResourceFragment implements
        RequestFragment.Listener<StaffIdentityData, Object> {


    private static final String FRAGMENT_TAG_DEFAULT = StaffIdentityResource.class.getName();

    //==============================================================================================
    // MARK: Creation

    private static StaffIdentityResource newInstance() {
        return new StaffIdentityResource();
    }

    /**
     * Targets the activity itself, which must implement Listener because getListener casts the
     * target to it.
     */
    public static StaffIdentityResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return StaffIdentityResource.attachTo(activity, tag, true, null, requestCode);
    }

    public static StaffIdentityResource attachTo(FragmentActivity activity) {
        // Uses the class name as the tag and -1 as the request code, so callers of this overload
        // share one instance per activity.
        return StaffIdentityResource.attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static StaffIdentityResource attachTo(Fragment target, String tag, int requestCode) {
        // The fragment is attached to the target's activity but reports to the target fragment.
        return StaffIdentityResource.attachTo(target.getActivity(), tag, false, target, requestCode);
    }

    public static StaffIdentityResource attachTo(Fragment target) {
        return StaffIdentityResource.attachTo(target, FRAGMENT_TAG_DEFAULT, -1);
    }

    private static StaffIdentityResource attachTo(FragmentActivity activity, String tag, boolean targetActivity,
                                                  Fragment targetFragment, int requestCode) {
        // An instance already added under this tag is reused as it is: its first target and
        // request code are kept, and the arguments given now are ignored.
        StaffIdentityResource fragment = (StaffIdentityResource) FragmentUtils.findByTag(activity, tag);
        if (fragment == null) {
            fragment = newInstance();
            if (targetActivity) {
                fragment.targetAtActivity(requestCode);
            } else {
                fragment.targetAtFragment(targetFragment, requestCode);
            }
            // Only a newly made instance is added, so calling attachTo again with the same tag
            // adds no second fragment.
            FragmentUtils.add(fragment, activity, tag);
        }
        return fragment;
    }


    //==============================================================================================
    // MARK: Fields

    private boolean mStopped;

    private boolean mLoading;

    private StaffIdentityData mStaffIdentityData;

    /**
     * Handed to the cache read. A Handler built with no arguments uses the Looper of the thread
     * that constructs this fragment.
     */
    private Handler mHandler = new Handler();

    //==============================================================================================
    // MARK: Static classes

    /**
     * Implement this interface to listen events from {@link StaffIdentityResource}.
     */
    public interface Listener {

        /**
         * Called after the data is set, from the cache or from a successful reply.
         */
        void onLoadStaffIdentityChanged(int requestCode, StaffIdentityData staffIdentityData);

        /**
         * Called at the start of load, before the request is sent.
         */
        void onLoadStaffIdentityData(int requestCode);

        /**
         * Called on every reply, before the Changed or Error callback.
         */
        void onLoadStaffIdentityComplete(int requestCode);

        void onLoadStaffIdentityError(int requestCode, VolleyError error);
    }


    //==============================================================================================
    // MARK: LifeCycle

    @Override
    public void onStart() {
        super.onStart();
        mStopped = false;
        // Data already held stays across stop and start, so the cache is read only while nothing
        // has been loaded.
        if (mStaffIdentityData == null) {
            loadOnStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;

        // 每次fragment stop的时候，都是保存当前的数据
        if (mStaffIdentityData != null) {
            StaffIdentityDataCache.put(mStaffIdentityData, getActivity());
        }
    }


    private void loadOnStart() {
        loadFromCache();
    }


    //==============================================================================================
    // MARK: Loading resource

    private void loadFromCache() {
        mLoading = true;
        // The result arrives later through the callback, so mStopped may have changed by the time
        // it comes.
        StaffIdentityDataCache.get(mHandler, new Callback<StaffIdentityData>() {
            @Override
            public void onValue(StaffIdentityData staffIdentityData) {
                onLoadFromCacheComplete(staffIdentityData);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(StaffIdentityData staffIdentityData) {
        mLoading = false;
        // A cache miss (null), or a result that arrives after onStop, is dropped.
        // mStaffIdentityData then stays null, so the next onStart reads the cache again.
        if (!mStopped && staffIdentityData != null) {
            set(staffIdentityData);
        }
    }


    /**
     * Cache and network results both change the data here, so the listener is told about either.
     */
    private void set(StaffIdentityData data) {
        mStaffIdentityData = data;
        if (getListener() != null) {
            getListener().onLoadStaffIdentityChanged(getRequestCode(), mStaffIdentityData);
        }
    }

    public void load() {
        if (getListener() != null) {
            getListener().onLoadStaffIdentityData(getRequestCode());
        }
        // The null state comes back as the last argument of onVolleyResponse. The requestCode that
        // arrives there is not used; getRequestCode is reported instead.
        RequestFragment.startRequest(ApiRequests.newStaffIdentityRequest(getActivity()), null, this);
    }

    public List<StaffIdentityData.ListBean> get() {
        // Returns null until data has come from the cache or the network, and after that the list
        // held inside the data.
        return mStaffIdentityData != null ? mStaffIdentityData.getList() : null;
    }


    //==============================================================================================
    // MARK: Volley

    @Override
    public void onVolleyResponse(int requestCode, boolean success, StaffIdentityData staffIdentityData, VolleyError error,
                                 Object state) {
        onLoadComplete(success, staffIdentityData, error);
    }

    //==============================================================================================
    // MARK: Callbacks
    private void onLoadComplete(boolean success, StaffIdentityData staffIdentityData, VolleyError error) {
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadStaffIdentityComplete(getRequestCode());
        }
        // On failure the held data is kept, and only the error is reported.
        if (success) {
            set(staffIdentityData);
        } else {
            if (getListener() != null) {
                getListener().onLoadStaffIdentityError(getRequestCode(), error);
            }
        }
    }


    //==============================================================================================
    // MARK: Getters

    private Listener getListener() {
        // Casts whatever getTarget returns. A target that does not implement Listener throws
        // ClassCastException here, while a null target gives null and every notification is
        // skipped.
        return (Listener) (getTarget());
    }

}
