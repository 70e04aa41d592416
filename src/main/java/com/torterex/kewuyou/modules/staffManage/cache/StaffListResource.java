/*
 * Keeps the staff list for an activity or fragment inside a ResourceFragment found by tag. On
 * start it reads the list from the disk cache if none is held, and on stop it writes the list
 * back. load fetches the list over the network, and the reply passes through onVolleyResponse to
 * onLoadComplete. While started, the fragment is registered on the default EventBus and applies
 * staff update, delete and add events to the held list in place. Each change is reported by
 * position to the target, which must implement Listener.
 */
package com.torterex.kewuyou.modules.staffManage.cache;

import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.StaffAddEvent;
import com.torterex.kewuyou.eventbus.StaffDeleteEvent;
import com.torterex.kewuyou.eventbus.StaffUpdateEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.staffManage.bean.Staff;
import com.torterex.kewuyou.modules.staffManage.bean.StaffListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class StaffListResource extends ResourceFragment implements
        RequestFragment.Listener<StaffListData, Object> {


    private static final String FRAGMENT_TAG_DEFAULT = StaffListResource.class.getName();

    //==============================================================================================
    // MARK: Creation

    private static StaffListResource newInstance() {
        return new StaffListResource();
    }

    /**
     * Targets the activity, which must implement Listener because getListener casts the target to
     * it.
     */
    public static StaffListResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return StaffListResource.attachTo(activity, tag, true, null, requestCode);
    }

    public static StaffListResource attachTo(FragmentActivity activity) {
        // Uses the class name as the tag and -1 as the request code, so callers of this overload
        // share one instance per activity.
        return StaffListResource.attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static StaffListResource attachTo(Fragment target, String tag, int requestCode) {
        return StaffListResource.attachTo(target.getActivity(), tag, false, target, requestCode);
    }

    public static StaffListResource attachTo(Fragment target) {
        return StaffListResource.attachTo(target, FRAGMENT_TAG_DEFAULT, -1);
    }

    private static StaffListResource attachTo(FragmentActivity activity, String tag, boolean targetActivity,
                                              Fragment targetFragment, int requestCode) {
        // An instance that already exists under the tag is returned unchanged, keeping its first
        // target and request code.
        StaffListResource fragment = (StaffListResource) FragmentUtils.findByTag(activity, tag);
        if (fragment == null) {
            fragment = newInstance();
            if (targetActivity) {
                fragment.targetAtActivity(requestCode);
            } else {
                fragment.targetAtFragment(targetFragment, requestCode);
            }
            // Only a new instance is added, so repeated attach calls for one tag never add a
            // second fragment.
            FragmentUtils.add(fragment, activity, tag);
        }
        return fragment;
    }


    //==============================================================================================
    // MARK: Fields

    private boolean mStopped;

    private boolean mLoading;

    private StaffListData mStaffListData;

    /**
     * Handed to the cache read. A Handler built with no arguments binds to the Looper of the
     * constructing thread.
     */
    private Handler mHandler = new Handler();

    //==============================================================================================
    // MARK: Static classes

    /**
     * Implement this interface to listen events from {@link StaffListResource}.
     */
    public interface Listener {

        void onLoadStaffListChanged(int requestCode, StaffListData staffListData);

        void onLoadStaffListData(int requestCode);

        void onLoadStaffListComplete(int requestCode);

        void onLoadStaffListError(int requestCode, VolleyError error);

        /**
         * One staff member was replaced at the given position after an update event.
         */
        void onLoadStaffListChanged(int requestCode, int position, Staff staff);

        /**
         * Reports the index in the list as it stands after any earlier removals in the same event.
         */
        void onStaffListRemoved(int requestCode, int position);

        /**
         * The staff member was appended, so its position is the last one in the list.
         */
        void onStaffListAdded(int requestCode, Staff staff);
    }


    //==============================================================================================
    // MARK: LifeCycle

    @Override
    public void onStart() {
        super.onStart();
        mStopped = false;
        // A held list survives stop and start, so the cache is read only while nothing is loaded.
        if (mStaffListData == null) {
            loadOnStart();
        }
        // Events posted while the fragment is stopped are not received, so edits made then are not
        // applied to the held list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;

        // 每次fragment stop的时候，都是保存当前的数据
        if (mStaffListData != null) {
            StaffListDataCache.put(mStaffListData, getActivity());
        }
        // Pairs with the register in onStart, so each start registers this fragment once.
        EventBus.getDefault().unregister(this);
    }


    private void loadOnStart() {
        loadFromCache();
    }


    //==============================================================================================
    // MARK: Loading resource

    private void loadFromCache() {
        mLoading = true;
        // The callback runs later, so the checks in onLoadFromCacheComplete decide whether its
        // result still applies.
        StaffListDataCache.get(mHandler, new Callback<StaffListData>() {
            @Override
            public void onValue(StaffListData staffListData) {
                onLoadFromCacheComplete(staffListData);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(StaffListData staffListData) {
        mLoading = false;
        // A result after onStop, or an empty cache (null), is ignored, so the next onStart reads
        // the cache again. A result after a network reply has set the list is also ignored.
        if (!mStopped && staffListData != null && mStaffListData == null) {
            set(staffListData);
        }
    }


    private void set(StaffListData data) {
        mStaffListData = data;
        if (getListener() != null) {
            getListener().onLoadStaffListChanged(getRequestCode(), mStaffListData);
        }
    }

    public void load() {
        if (getListener() != null) {
            getListener().onLoadStaffListData(getRequestCode());
        }
        // The null state comes back unchanged in onVolleyResponse, where the requestCode that
        // arrives is not used.
        RequestFragment.startRequest(ApiRequests.newStaffListRequest(getActivity()), null, this);
    }

    public List<Staff> get() {
        // Returns null until a list has come from the cache or the network.
        return mStaffListData != null ? mStaffListData.getStafflist() : null;
    }


    //==============================================================================================
    // MARK: Volley

    @Override
    public void onVolleyResponse(int requestCode, boolean success, StaffListData StaffListData, VolleyError error,
                                 Object state) {
        onLoadComplete(success, StaffListData, error);
    }

    //==============================================================================================
    // MARK: Callbacks
    private void onLoadComplete(boolean success, StaffListData StaffListData, VolleyError error) {
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadStaffListComplete(getRequestCode());
        }
        // Complete is always sent first. On success the list is replaced; on failure the held list
        // is kept and the error is reported.
        if (success) {
            set(StaffListData);
        } else if (getListener() != null) {
            getListener().onLoadStaffListError(getRequestCode(), error);
        }
    }

    @Keep
    public void onEventMainThread(StaffUpdateEvent event) {
        // Events that arrive before any list is held are dropped.
        if (mStaffListData != null && mStaffListData.getStafflist() != null) {
            Staff staff = event.staff;
            // Every entry with the same id is replaced, not only the first, and each one is
            // reported with its own index. Example: with ids [3, 7, 3], an update for id 3
            // replaces indexes 0 and 2 and reports both.
            for (int i = 0; i < mStaffListData.getStafflist().size(); i++) {
                Staff data = mStaffListData.getStafflist().get(i);
                boolean result = false;
                // Entries are matched by getId with equals, so the new object replaces the old one
                // even when other fields differ.
                if (data.getId().equals(staff.getId())) {
                    mStaffListData.getStafflist().set(i, staff);
                    result = true;
                }
                if (result && getListener() != null) {
                    getListener().onLoadStaffListChanged(getRequestCode(), i, staff);
                }
            }
        }
    }

    @Keep
    public void onEventMainThread(StaffDeleteEvent event) {
        if (mStaffListData != null && mStaffListData.getStafflist() != null) {
            Staff staff = event.staff;
            for (int i = 0; i < mStaffListData.getStafflist().size(); i++) {
                Staff data = mStaffListData.getStafflist().get(i);
                boolean result = false;
                if (data.getId().equals(staff.getId())) {
                    // Removing an entry shifts the later entries down one place, so index i must
                    // be checked again.
                    mStaffListData.getStafflist().remove(i);
                    result = true;
                }
                if (result) {
                    if (getListener() != null) {
                        getListener().onStaffListRemoved(getRequestCode(), i);
                    }
                    // Stepping back makes the next pass recheck i. Example: with ids [5, 6, 5],
                    // deleting 5 removes index 0, leaving [6, 5], and reports 0. i goes back to
                    // -1, then 0 sees 6, and 1 sees 5, removes it and reports 1.
                    --i;
                }
            }
        }
    }

    @Keep
    public void onEventMainThread(StaffAddEvent event) {
        // An add that comes before any list exists is dropped rather than creating a list, so a
        // later cache or network load decides the content.
        if (mStaffListData == null || mStaffListData.getStafflist() == null) {
            return;
        }
        Staff staff = event.staff;
        // Appended at the end, with no check for an entry with the same id already present.
        mStaffListData.getStafflist().add(staff);
        if (getListener() != null) {
            getListener().onStaffListAdded(getRequestCode(), staff);
        }
    }

    //==============================================================================================
    // MARK: Getters

    private Listener getListener() {
        // Casts getTarget. A target that does not implement Listener throws ClassCastException,
        // and a null target skips every notification.
        return (Listener) (getTarget());
    }

}
