/*
 * Holds the promotion list in a fragment that reports to its activity or fragment target through
 * Listener. On start it reads the disk cache if nothing is held and registers with the default
 * EventBus; on stop it unregisters and writes the held list back to the cache. load fetches a
 * fresh list through RequestFragment, and results from the cache and the network both pass through
 * set. Between start and stop, update and delete events edit the held list in place and report the
 * affected position.
 */
package com.torterex.kewuyou.modules.promotion.cache;

import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.PromotionDeleteEvent;
import com.torterex.kewuyou.eventbus.PromotionUpdateEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.promotion.bean.Promotion;
import com.torterex.kewuyou.modules.promotion.bean.PromotionListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class PromotionListResource extends ResourceFragment implements RequestFragment.Listener<PromotionListData, Object> {

    private static final String FRAGMENT_TAG_DEFAULT = PromotionListResource.class.getName();

    private PromotionListData mPromotionListData;
    private Handler mHandler = new Handler();

    private boolean mLoading;
    /**
     * True between onStop and the next onStart; cache results that arrive in that span are
     * dropped.
     */
    private boolean mStopped;

    private static PromotionListResource newInstance() {
        return new PromotionListResource();
    }

    public static PromotionListResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static PromotionListResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static PromotionListResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static PromotionListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * An existing fragment under tag is reused as it is; only a new instance gets its target and
     * request code before it is added.
     */
    private static PromotionListResource attachTo(FragmentActivity activity, String tag,
                                           boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        PromotionListResource resource = (PromotionListResource) FragmentUtils.findByTag(activity, tag);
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
        // The cache is read only when nothing is held, so data kept across a stop and start is not
        // replaced.
        if (mPromotionListData == null) {
            loadOnStart();
        }

        // Registration lasts from onStart to onStop, so events sent while the fragment is stopped
        // never reach the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        mStopped = true;

        // Only held data is written, so a stop with no data leaves the stored list in place.
        if (mPromotionListData != null) {
            PromotionListDataCache.put(mPromotionListData, getActivity());
        }

        EventBus.getDefault().unregister(this);
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;

        PromotionListDataCache.get(mHandler, new Callback<PromotionListData>() {
            @Override
            public void onValue(PromotionListData promotionData) {
                onLoadFromCacheComplete(promotionData);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(PromotionListData promotionData) {
        mLoading = false;

        // A cache result arriving after onStop is dropped, and a missing entry leaves current data
        // unchanged. Data that a load() brought in meanwhile is newer and is kept.
        if (!mStopped) {
            if (promotionData != null && mPromotionListData == null)
                set(promotionData);
        }
    }

    @Keep
    public void onEventMainThread(PromotionUpdateEvent event) {
        if(mPromotionListData == null || mPromotionListData.getList() == null) {
            return;
        }

        Promotion updatePromotion = event.promotion;

        // Every entry with a matching id is replaced and reported with its index, so duplicates
        // each get a change callback.
        for(int i=0; i<mPromotionListData.getList().size(); i++) {
            Promotion promotion = mPromotionListData.getList().get(i);
            boolean changed = false;
            if(promotion.getId().equals(updatePromotion.getId())) {
                mPromotionListData.getList().set(i, updatePromotion);
                changed = true;
            }

            if(changed) {
                if (getListener() != null) {
                    getListener().onPromotionChanged(getRequestCode(), i, updatePromotion);
                }
            }
        }
    }

    @Keep
    public void onEventMainThread(PromotionDeleteEvent event) {
        if(mPromotionListData == null || mPromotionListData.getList() == null) {
            return;
        }

        Promotion deletePromotion = event.promotion;

        // Example: deleting B from [A, B, B, C] removes at index 1, reports 1, steps i back, then
        // removes the second B at index 1 and reports 1 again, leaving [A, C].
        for(int i=0; i<mPromotionListData.getList().size(); i++) {
            Promotion promotion = mPromotionListData.getList().get(i);
            boolean changed = false;
            if(promotion.getId().equals(deletePromotion.getId())) {
                mPromotionListData.getList().remove(i);
                changed = true;
            }

            if(changed) {
                if (getListener() != null) {
                    getListener().onPromotionRemoved(getRequestCode(), i);
                }
                // Steps back so that the entry that moved into index i is checked on the next pass
                // instead of being skipped.
                --i;
            }
        }
    }

    private void set(PromotionListData promotionListData) {
        mPromotionListData = promotionListData;

        if (getListener() != null) {
            getListener().onLoadPromotionListChanged(getRequestCode(), mPromotionListData);
        }
    }

    /**
     * The listener is told before the request starts; no per-request state is needed, so null is
     * passed as state.
     */
    public void load() {
        if (getListener() != null) {
            getListener().onLoadPromotionListData(getRequestCode());
        }

        ApiRequest<PromotionListData> request = ApiRequests.newPromotionListRequest(getActivity());

        RequestFragment.startRequest(request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, PromotionListData result, VolleyError error,
                                 Object requestState) {
        onLoadComplete(successful, result, error);
    }

    private void onLoadComplete(boolean successful, PromotionListData result, VolleyError error) {
        mLoading = false;

        // Completion is reported first in both outcomes, then either the new data or the error.
        if (getListener() != null) {
            getListener().onLoadPromotionListComplete(getRequestCode());
        }

        // A successful response replaces the held data even if the cache filled it, so edits made
        // by events are overwritten.
        if (successful) {
            set(result);
        } else {
            if (getListener() != null) {
                getListener().onLoadPromotionListError(getRequestCode(), error);
            }
        }
    }

    public List<Promotion> get() {
        // Returns getList of the held data, or null when nothing is held yet.
        return mPromotionListData != null ? mPromotionListData.getList() : null;
    }

    /**
     * The target chosen in attachTo must implement Listener or this cast throws.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    public interface Listener {
        void onLoadPromotionListData(int requestCode);

        void onLoadPromotionListChanged(int requestCode, PromotionListData mPromotionListData);

        void onLoadPromotionListComplete(int requestCode);

        void onLoadPromotionListError(int requestCode, VolleyError error);

        void onPromotionChanged(int requestCode, int position, Promotion promotion);

        void onPromotionAdded(int requestCode, Promotion promotion);

        void onPromotionRemoved(int requestCode, int position);

    }
}
