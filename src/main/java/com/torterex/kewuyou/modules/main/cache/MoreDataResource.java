/*
 * Keeps one MoreData result in a fragment attached to an activity and reports it to a target that
 * implements Listener. Each onStart with no data held reads the disk cache. load() sends a network
 * request; a successful response replaces the held data, tells the listener, and is written back
 * to the cache. Cache results that arrive after onStop are dropped through mStopped. Callers get
 * the instance through attachTo, then call load() and read the list with get().
 */
package com.torterex.kewuyou.modules.main.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.main.info.MoreData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.List;

public class MoreDataResource  extends ResourceFragment implements RequestFragment.Listener<MoreData, Object> {
    private static final String FRAGMENT_TAG_DEFAULT = MoreData.class.getName();
    /**
     * Null until a cache read or a successful request delivers data; onStart uses null to decide
     * whether to read the cache again.
     */
    private MoreData mMoreData;
    /**
     * Created with the fragment and passed to MoreDataCache.get together with the callback.
     */
    private Handler mHandler = new Handler();
    private boolean mLoading;
    /**
     * True between onStop and the next onStart; cache results that come back while it is set are
     * ignored.
     */
    private boolean mStopped;

    private static MoreDataResource newInstance() {
        return new MoreDataResource();
    }

    public static MoreDataResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static MoreDataResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static MoreDataResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static MoreDataResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * Reuses whatever FragmentUtils.findByTag returns for the tag, so a later call with the same
     * tag gets that instance back with its first target and request code; only a new instance is
     * targeted and added. The overloads without a tag use the class name and request code -1.
     */
    private static MoreDataResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity,
                                               Fragment targetFragment, int requestCode) {
        MoreDataResource resource = (MoreDataResource) FragmentUtils.findByTag(activity, tag);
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


        mStopped = false;

        if (mMoreData == null ) {
            loadOnStart();
        }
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
        MoreDataCache.get(mHandler, new Callback<MoreData>() {
            @Override
            public void onValue(MoreData moreData) {
                onLoadFromCacheComplete(moreData);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(MoreData moreData) {
        mLoading = false;

        if (mStopped) {
            return;
        }

        // A null result means nothing was cached. mMoreData stays null, so the next onStart reads
        // the cache again. Data that a load() brought in meanwhile is newer and is kept.
        boolean doLoad = moreData == null;
        if (!doLoad && mMoreData == null) {
            set(moreData);
        }
    }
    /**
     * Expects a non-null moreData, since it calls getList() on it for the listener.
     */
    private void set(MoreData moreData) {
        mMoreData = moreData;

        if (getListener() != null) {
            getListener().onLoadMoreChanged(getRequestCode(), moreData.getList());
        }
    }

    /**
     * Returns null until data has been set, so callers must handle a null list.
     */
    public List<MoreData.ListBean> get() {

        return mMoreData != null ? mMoreData.getList():null;

    }
    private void saveMoreDataToCache() {
        MoreDataCache.put(mMoreData, getActivity());
    }
    /**
     * The listener hears onLoadMoreData before the request starts; null is passed as request
     * state, so the response carries no per-call data back.
     */
    public void load() {
        if (getListener() != null) {
            getListener().onLoadMoreData(getRequestCode());
        }
        RequestFragment.startRequest(ApiRequests.newMore2(getActivity()),null,this);

    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, MoreData moreData, VolleyError error, Object data) {
        onLoadComplete(successful, moreData, error);
    }

    /**
     * The listener gets onLoadMoreDataComplete first, then either the new list and shop info on
     * success or onLoadMoreError on failure.
     */
    private void onLoadComplete(boolean successful, MoreData moreData, VolleyError error) {
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadMoreDataComplete(getRequestCode());
        }
        if (successful) {
            set(moreData);

            if(getListener()!=null){
                getListener().onLoadShopInfo(getRequestCode(), moreData.getShop());
            }
            // Writes the network result, now held in mMoreData, to disk so a later cache read in
            // onStart returns it.
            if (mMoreData != null) {
                saveMoreDataToCache();
            }
        } else {
            if (getListener() != null) {
                getListener().onLoadMoreError(getRequestCode(), error);
            }
        }
    }
    /**
     * Casts the target set in attachTo, so a target that does not implement Listener fails here
     * with ClassCastException; a null target makes every listener call be skipped.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }
    public interface Listener {
        void onLoadMoreChanged(int requestCode, List<MoreData.ListBean> list);
        void onLoadMoreData(int requestCode);
        void onLoadMoreDataComplete(int requestCode);
        void onLoadMoreError(int requestCode, VolleyError error);
        void onLoadShopInfo(int requestCode, MoreData.ShopBean mShop);
    }
}
