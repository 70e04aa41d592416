/*
 * Keeps one template list per tag in a fragment added to the host activity, and reports to the
 * activity or fragment it targets through Listener. attachTo finds or creates the instance.
 * onStart fills mTemplateListData from TemplateListDataCache when nothing is held yet, and onStop
 * writes it back. load() fetches a fresh list through RequestFragment. Both paths end in set(),
 * which stores the data and raises onLoadTemplateListChanged, and callers read the current list
 * with get().
 */
package com.torterex.kewuyou.modules.promotion.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.promotion.bean.Template;
import com.torterex.kewuyou.modules.promotion.bean.TemplateListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.List;

public class TemplateListResource extends ResourceFragment implements RequestFragment.Listener<TemplateListData, Object> {
    private static final String FRAGMENT_TAG_DEFAULT = TemplateListResource.class.getName();
    private static TemplateListResource newInstance() {
        return new TemplateListResource();
    }

    public static TemplateListResource attachTo(FragmentActivity target, String tag, int requestCode) {
        return attachTo(target, tag, true, null, requestCode);
    }

    /**
     * Uses the default tag and request code -1, so every listener callback receives -1 as its
     * requestCode.
     */
    public static TemplateListResource attachTo(FragmentActivity target) {
        return attachTo(target, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * The resource is looked up and added in the fragment's activity, so the fragment must already
     * be attached; listener calls go to the fragment, not the activity.
     */
    public static TemplateListResource attachTo(Fragment target, String tag, int requestCode) {
        return attachTo(target.getActivity(), tag, false, target, requestCode);
    }

    public static TemplateListResource attachTo(Fragment target) {
        return attachTo(target, FRAGMENT_TAG_DEFAULT, -1);
    }

    private static TemplateListResource attachTo(FragmentActivity activity, String tag,
                                                 boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        // An instance already under this tag is returned as it is, keeping its first target and
        // request code and ignoring the ones passed here; only a new instance gets a target and is
        // added.
        TemplateListResource resource = (TemplateListResource) FragmentUtils.findByTag(activity, tag);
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

    private Handler mHandler = new Handler();

    private TemplateListData mTemplateListData;
    private boolean mLoading;
    private boolean mStopped;

    @Override
    public void onStart() {
        super.onStart();
        mStopped = false;
        // Only a start with nothing held reads the cache, so data already held survives stop and
        // start cycles without being reread.
        if (mTemplateListData == null) {
            loadOnStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        // Skipped while nothing is held, so put is never called with null.
        if (mTemplateListData != null) {
            TemplateListDataCache.put(mTemplateListData, getActivity());
        }
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        TemplateListDataCache.get(mHandler, new Callback<TemplateListData>() {
            @Override
            public void onValue(TemplateListData values) {
                onLoadFromCacheComplete(values);
            }
        }, getActivity());
    }

    /**
     * A cache result that arrives after onStop is dropped, so the listener is not called while
     * stopped. A null result leaves the held data and the listener untouched, and data that a
     * load() brought in meanwhile is newer and is kept.
     */
    private void onLoadFromCacheComplete(TemplateListData templateListData) {
        mLoading = false;
        if (!mStopped) {
            boolean hasCache = templateListData != null;
            if (hasCache && mTemplateListData == null) {
                set(templateListData);
            }
        }
    }

    private void set(TemplateListData data) {
        mTemplateListData = data;
        // A null target skips the callback, but the data is still stored and get() returns it.
        if (getListener() != null) {
            getListener().onLoadTemplateListChanged(getRequestCode(), mTemplateListData);
        }
    }

    /**
     * The listener hears of the start before the request is sent, and the outcome arrives in
     * onVolleyResponse. No request state is passed because there is only one kind of request here.
     */
    public void load() {
        if (getListener() != null) {
            getListener().onLoadTemplateListData(getRequestCode());
        }
        RequestFragment.startRequest(ApiRequests.newTemplateListRequest(getActivity()), null, this);
    }


    @Override
    public void onVolleyResponse(int requestCode, boolean succeeded, TemplateListData result, VolleyError error, Object requestState) {
        onLoadComplete(succeeded, result, error);
    }

    /**
     * The complete callback comes before the data or error callback, so a listener can hide its
     * progress view before it shows the result.
     */
    private void onLoadComplete(boolean succeeded, TemplateListData result, VolleyError error) {
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadTemplateListComplete(getRequestCode());
        }
        if (succeeded) {
            set(result);
        } else {
            if (getListener() != null) {
                getListener().onLoadTemplateListError(getRequestCode(), error);
            }
        }
    }

    /**
     * Returns null rather than an empty list while no data is held.
     */
    public List<Template> get() {
        return mTemplateListData != null ? mTemplateListData.getList() : null;
    }

    /**
     * A non-null target must implement Listener, or this cast throws ClassCastException.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    public interface Listener {
        void onLoadTemplateListData(int requestCode);
        void onLoadTemplateListComplete(int requestCode);
        void onLoadTemplateListChanged(int requestCode, TemplateListData templateListData);
        void onLoadTemplateListError(int requestCode, VolleyError error);
    }
}
