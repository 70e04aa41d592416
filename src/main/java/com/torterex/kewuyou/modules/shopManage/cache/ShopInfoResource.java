/*
 * Keeps one ShopInfo for a host activity or fragment, and is found again by its tag rather than
 * created twice. On each start with no data it first reads the disk cache and publishes any cached
 * value. It then posts a network request to refresh the data. Results go to the target's Listener,
 * along with the request code given at attach time. On stop the current ShopInfo is written back
 * to the cache, and mStopped keeps late cache results and posted reloads from doing work after
 * onStop.
 */
package com.torterex.kewuyou.modules.shopManage.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.shopManage.bean.ShopInfo;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

public class ShopInfoResource extends ResourceFragment implements RequestFragment.Listener<ShopInfo, Object> {

    private static final String FRAGMENT_TAG_DEFAULT = ShopInfoResource.class.getName();

    private Handler mHandler = new Handler();

    private boolean mStopped;
    private ShopInfo mShopInfo;

    private static ShopInfoResource newInstance() {
        return new ShopInfoResource();
    }

    public static ShopInfoResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static ShopInfoResource attachTo(FragmentActivity activity) {
        // The shorter overloads use the default tag and request code -1.
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static ShopInfoResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static ShopInfoResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * If a fragment already exists under the tag, it is returned unchanged. Its original target
     * and request code are kept, and the arguments here are ignored.
     */
    private static ShopInfoResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        ShopInfoResource fragment = (ShopInfoResource) FragmentUtils.findByTag(activity, tag);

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

    public void onStart() {
        super.onStart();
        mStopped = false;

        // Data is loaded only when none is held yet, so a restart after a successful load does not
        // reload.
        if (mShopInfo == null) {
            //自动load
            loadOnStart();
        }
    }

    public void onStop() {
        super.onStop();
        mStopped = true;

        // The cache is written only when something has loaded, so a stop before any data arrives
        // leaves the cache untouched.
        if (mShopInfo != null) {
            saveShopInfoToCache();
        }
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private boolean mLoading;

    private void loadFromCache() {
        mLoading = true;
        ShopInfoCache.get(mHandler, new Callback<ShopInfo>() {
            @Override
            public void onValue(ShopInfo shopInfo) {
                onLoadFromCacheComplete(shopInfo);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(ShopInfo shopInfo) {
        mLoading = false;
        // A result that arrives after onStop is dropped, and no network load follows. mShopInfo
        // stays null in that case, so the next onStart reads the cache again.
        if (!mStopped) {
            if (shopInfo != null) {
                set(shopInfo);
            }

            // Now we should still try to load in the background to make sure the cached data
            // is correct
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //有必要再次判断mStopped的值
                    if (!mStopped) {
                        load();
                    }
                }
            });
        }
    }

    private void saveShopInfoToCache() {
        ShopInfoCache.put(mShopInfo, getActivity());
    }

    /**
     * The listener is told a load has begun before the request starts. The response reaches
     * onVolleyResponse because this fragment is passed as the request's listener.
     */
    public void load() {
        if (getListener() != null) {
            getListener().onLoadShopInfoData(getRequestCode());
        }

        RequestFragment.startRequest(ApiRequests.newShopInfoRequest(getActivity()), null, this);
    }

    /**
     * Both cached and network values go through this method, so the listener gets
     * onLoadShopInfoChanged for each.
     */
    private void set(ShopInfo shopInfo) {
        mShopInfo = shopInfo;
        if (getListener() != null) {
            getListener().onLoadShopInfoChanged(getRequestCode(), mShopInfo);
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, ShopInfo response, VolleyError error, Object requestState) {
        onLoadComplete(successful, response, error);
    }

    /**
     * onLoadShopInfoComplete fires before the result is applied. A listener therefore sees
     * Complete first, followed by Changed on success or Error on failure.
     */
    private void onLoadComplete(boolean successful, ShopInfo response, VolleyError error) {
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadShopInfoComplete(getRequestCode());
        }

        if (successful) {
            set(response);
        } else if (getListener() != null) {
            getListener().onLoadShopInfoError(getRequestCode(), error);
        }
    }

    /**
     * The target is cast to Listener without a check, so a non-null target that does not implement
     * Listener throws ClassCastException here.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    /**
     * For one network load the callbacks arrive in this order: onLoadShopInfoData,
     * onLoadShopInfoComplete, then onLoadShopInfoChanged or onLoadShopInfoError. A cache hit adds
     * an earlier onLoadShopInfoChanged.
     */
    public interface Listener {

        void onLoadShopInfoData(int requestCode);

        void onLoadShopInfoChanged(int requestCode, ShopInfo shopInfo);

        void onLoadShopInfoError(int requestCode, VolleyError error);

        void onLoadShopInfoComplete(int requestCode);
    }
}
