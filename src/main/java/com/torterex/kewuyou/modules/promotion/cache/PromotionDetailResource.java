/*
 * Holds one promotion's detail in a fragment added through attachTo and reports loading to its
 * target through Listener. On start, if no detail is held, it reads the per-id disk cache.
 * load(id) fetches the detail over the network through RequestFragment, and the results of both
 * paths reach the listener through set. On stop the held detail is written back to the cache under
 * the promotion id.
 */
package com.torterex.kewuyou.modules.promotion.cache;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.promotion.bean.PromotionDetailData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

public class PromotionDetailResource extends ResourceFragment implements RequestFragment.Listener<PromotionDetailData, Object> {

    private static final String FRAGMENT_TAG_DEFAULT = PromotionDetailResource.class.getName();
    /**
     * Bundle key that holds the promotion id while the fragment is recreated.
     */
    private static final String STATE_PROMOTION_ID = FRAGMENT_TAG_DEFAULT + ".STATE_PROMOTION_ID";

    private PromotionDetailData mPromotionDetailData;
    private Handler mHandler = new Handler();
    /**
     * Selects the cache entry for reads and writes; load takes its own id argument and does not
     * use this field.
     */
    private String mPromotionId;

    private boolean mLoading;
    /**
     * Set in onStop and cleared in onStart; cache results that arrive while it is set are ignored.
     */
    private boolean mStopped;

    /**
     * Used when the system recreates the fragment; the id then comes from onCreate.
     */
    public PromotionDetailResource() {
    }

    /**
     * The id is saved in onSaveInstanceState and restored in onCreate when the system recreates the
     * fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public PromotionDetailResource(String promotionId) {
        this.mPromotionId = promotionId;
    }

    private static PromotionDetailResource newInstance(String promotionId) {
        return new PromotionDetailResource(promotionId);
    }

    public static PromotionDetailResource attachTo(FragmentActivity activity, String tag, int requestCode, String promotionId) {
        return attachTo(activity, tag, true, null, requestCode, promotionId);
    }

    public static PromotionDetailResource attachTo(FragmentActivity activity, String promotionId) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1, promotionId);
    }

    /**
     * Returns an existing fragment under tag as it is, so a different promotionId passed here is
     * not applied to it; only a new instance gets the id, target and request code.
     */
    private static PromotionDetailResource attachTo(FragmentActivity activity, String tag,
                                                    boolean targetAtActivity, Fragment targetFragment, int requestCode, String promotionId) {
        PromotionDetailResource resource = (PromotionDetailResource) FragmentUtils.findByTag(activity, tag);
        if (resource == null) {
            resource = newInstance(promotionId);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps an id set by the constructor in place of the saved one.
        if (savedInstanceState != null && mPromotionId == null) {
            mPromotionId = savedInstanceState.getString(STATE_PROMOTION_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PROMOTION_ID, mPromotionId);
    }

    @Override
    public void onStart() {
        super.onStart();

        mStopped = false;
        // Only a start with nothing held reads the cache; later starts keep the current detail.
        if (mPromotionDetailData == null) {
            loadOnStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        mStopped = true;

        // The entry is keyed by mPromotionId, so the detail is stored under the id this fragment
        // was given.
        if (mPromotionDetailData != null) {
            PromotionDetailCache.put(mPromotionDetailData, getActivity(), mPromotionId);
        }
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        // Marks a read in progress; the flag is cleared again when the callback arrives.
        mLoading = true;

        PromotionDetailCache.get(mHandler, new Callback<PromotionDetailData>() {
            @Override
            public void onValue(PromotionDetailData promotionData) {
                onLoadFromCacheComplete(promotionData);
            }
        }, getActivity(), mPromotionId);
    }

    private void onLoadFromCacheComplete(PromotionDetailData promotionData) {
        mLoading = false;

        // A cache result arriving after onStop is dropped, and a missing entry leaves the current
        // detail unchanged. A detail that a load() brought in meanwhile is newer and is kept.
        if (!mStopped) {
            if (promotionData != null && mPromotionDetailData == null)
                set(promotionData);
        }
    }

    private void set(PromotionDetailData promotionDetailData) {
        // Replaces the held detail and tells the listener, for cache and network results alike.
        mPromotionDetailData = promotionDetailData;

        if (getListener() != null) {
            getListener().onLoadPromotionDetailChanged(getRequestCode(), mPromotionDetailData);
        }
    }

    /**
     * The listener is told before the request is built; no per-request state is needed, so null is
     * passed as state.
     */
    public void load(String promotionId) {
        if (getListener() != null) {
            getListener().onLoadPromotionDetailData(getRequestCode());
        }

        ApiRequest<PromotionDetailData> request = ApiRequests.newPromotionDetailRequest(getActivity(), promotionId);

        RequestFragment.startRequest(request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, PromotionDetailData result, VolleyError error,
                                 Object requestState) {
        onLoadComplete(successful, result, error);
    }

    private void onLoadComplete(boolean successful, PromotionDetailData result, VolleyError error) {
        // Completion is reported before either set or the error callback, in both outcomes.
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadPromotionDetailComplete(getRequestCode());
        }

        // A successful response replaces the held detail even if the cache already supplied one.
        if (successful) {
            set(result);
        } else {
            if (getListener() != null) {
                getListener().onLoadPromotionDetailError(getRequestCode(), error);
            }
        }
    }

    /**
     * Null until the cache or a response supplies a detail.
     */
    public PromotionDetailData get() {
        return mPromotionDetailData;
    }

    /**
     * The target chosen in attachTo must implement Listener or this cast throws.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    public interface Listener {

        void onLoadPromotionDetailData(int requestCode);

        void onLoadPromotionDetailChanged(int requestCode, PromotionDetailData data);

        void onLoadPromotionDetailComplete(int requestCode);

        void onLoadPromotionDetailError(int requestCode, VolleyError error);
    }
}
