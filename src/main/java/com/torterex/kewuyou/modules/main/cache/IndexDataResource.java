/*
 * Holds the home index data in a fragment and reports it to the attached activity or fragment
 * through Listener. On start with no data it reads IndexDataCache. load fetches fresh data through
 * RequestFragment. A successful result replaces the data, is written back to the cache, and has
 * its need_shop value stored through SPUtils. mNetworkLoaded lets a network result that arrives
 * before the cache read finishes take priority over the cached copy.
 */
package com.torterex.kewuyou.modules.main.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.main.info.IndexData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;
import com.torterex.kewuyou.utils.SPUtils;

public class IndexDataResource extends ResourceFragment implements RequestFragment.Listener<IndexData, Object> {
    private static final String FRAGMENT_TAG_DEFAULT = IndexDataResource.class.getName();

    private Handler mHandler = new Handler();
    private IndexData mIndexData;
    private boolean mLoading;
    private boolean mStopped;
    /**
     * Set when a network result succeeds, and reset at the start of each cache read.
     */
    private boolean mNetworkLoaded;


    public static interface Listener {
        void onLoadIndexDataComplete(int requestCode);

        void onLoadIndexData(int requestCode);

        void onLoadIndexChanged(int requestCode, IndexData test);

        void onLoadIndexError(int requestCode, VolleyError error);
    }

    private static IndexDataResource newInstance() {
        return new IndexDataResource();
    }

    public static IndexDataResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static IndexDataResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static IndexDataResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static IndexDataResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * A fragment found under the tag is returned as it is, keeping its target and request code.
     * Only a new instance gets them set.
     */
    private static IndexDataResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        IndexDataResource fragment = (IndexDataResource) FragmentUtils.findByTag(activity, tag);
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
        mStopped = false;
        // Data kept on this instance survives a stop and start, so the cache is read only while
        // nothing is held.
        if (mIndexData == null) {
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
        // Reset before the read, so only a network success that comes after this point blocks the
        // cached value.
        mNetworkLoaded = false;
        IndexDataCache.get(mHandler, new Callback<IndexData>() {
            @Override
            public void onValue(IndexData test) {
                onLoadFromCacheComplete(test);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(IndexData indexData) {

        mLoading = false;
        if (!mStopped) {
            boolean hasCache = indexData != null;
            // Example: load() is called right after start and its response arrives first, setting
            // mNetworkLoaded. The cache result that follows is then ignored and does not replace
            // the newer data.
            if (hasCache && !mNetworkLoaded) {
                set(indexData);
            }
        }
    }

    private void saveIndexToCache() {
        IndexDataCache.put(mIndexData, getActivity());
    }

    /**
     * Notifies the listener first and then starts a request. This method does not check mLoading,
     * so each call sends its own request.
     */
    public void load() {
        Listener listener = getListener();
        if (listener != null) {
            listener.onLoadIndexData(getRequestCode());
        }
        ApiRequest<IndexData> request = ApiRequests.newIndex(getActivity());
        // No request state is needed, so null is passed and onVolleyResponse ignores it.
        RequestFragment.startRequest(request, null, this);
    }

    private void set(IndexData indexData) {
        mIndexData = indexData;
        if (getListener() != null) {
            getListener().onLoadIndexChanged(getRequestCode(), mIndexData);
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, IndexData result, VolleyError error, Object requestState) {
        onLoadComplete(successful, result, error);
    }

    /**
     * 原子网络请求事件回调
     *
     * @param successful {@code true} if successful, {@code false} for other case
     * @param result     custom object
     * @param error      {@link VolleyError}
     */
    private void onLoadComplete(boolean successful, IndexData result, VolleyError error) {
        mLoading = false;
        Listener listener = getListener();
        if (listener != null) {
            // The listener hears that the load is complete before it hears of a change or an
            // error.
            listener.onLoadIndexDataComplete(getRequestCode());
        }
        if (successful) {
            // Set before set(result), so a cache read still in progress will not overwrite the
            // network data.
            mNetworkLoaded = true;
            set(result);
            // A successful but null result clears the held data and skips the cache write, so the
            // next start reads the cache again.
            if (mIndexData != null) {
                saveIndexToCache();
                // Every successful non-null load copies need_shop under the key CF_NEED_SHOP.
                SPUtils.put("CF_NEED_SHOP", mIndexData.getNeed_shop());
            }
        } else {
            if (listener != null) {
                listener.onLoadIndexError(getRequestCode(), error);
            }
        }
        //  注意: 到这里是所有逻辑处理完毕之后, 不要再写代码在中
    }


    private Listener getListener() {
        return (Listener) getTarget();
    }

}
