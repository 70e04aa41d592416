/*
 * A headless fragment that holds the user's withdrawal-method data for its host and tells a target
 * listener when that data changes. When it starts with nothing held, it first shows the copy from
 * WithdrawWayCache; load() fetches fresh data through RequestFragment, and the answer arrives in
 * onVolleyResponse. Between start and stop it is registered on the default EventBus, and a
 * WithdrawWayAddEvent schedules a reload on its handler 600 ms later. On stop the held data is
 * written to the cache, and on destroy any pending handler posts are removed.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.WithdrawWayAddEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 提现方式列表
 *
 */
public class WithdrawWayResource extends ResourceFragment
        implements RequestFragment.Listener<WithdrawData, Object> {

    private static final String FRAGMENT_TAG_DEFAULT = WithdrawWayResource.class.getName();

    /**
     * Stays null until the cache or a successful request supplies data; a failed request keeps the
     * previous value.
     */
    private WithdrawData mWithdrawData;

    private boolean mLoading;

    /**
     * A cache result that arrives after onStop is ignored because of this flag.
     */
    private boolean mStopped;

    /**
     * Carries the cache result and the delayed reload; its queue is emptied in onDestroy.
     */
    private Handler mHandler = new Handler();

    private static WithdrawWayResource newInstance() {
        return new WithdrawWayResource();
    }

    public static WithdrawWayResource attachTo(FragmentActivity activity, String tag,
                                               int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static WithdrawWayResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static WithdrawWayResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static WithdrawWayResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * An existing instance under the tag is returned with its original target and request code;
     * only a new one is given these.
     */
    private static WithdrawWayResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity,
                                                Fragment targetFragment, int requestCode) {
        WithdrawWayResource fragment =
                (WithdrawWayResource) FragmentUtils.findByTag(activity, tag);
        if (fragment == null) {
            fragment = WithdrawWayResource.newInstance();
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
        // mStopped is cleared first, so a cache result delivered right away is still accepted.
        if (mWithdrawData == null) {loadOnStart();
        }
        // Paired with the unregister in onStop, so events arrive only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        // Saving on stop lets the next start show this data before the network answers.
        if (mWithdrawData != null) {
            WithdrawWayCache.put(mWithdrawData, getActivity());
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending post, including a reload queued by onEventMainThread,
        // so load() cannot run after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void loadOnStart() {
        // if there's nothing, we can try get the list cache as the first view
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        WithdrawWayCache.get(mHandler, new Callback<WithdrawData>() {
            @Override
            public void onValue(WithdrawData value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(WithdrawData withdrawData) {
        mLoading = false;
        // make sure that it is only called when fragment has not stopped
        // and there's cache
        if (!mStopped && withdrawData != null) {
            set(withdrawData);
        }
    }

    /**
     * Each call starts a new request, telling the listener with onLoadWithDrawData first; no
     * request state is sent because the reply needs none.
     */
    public void load() {
        if (getListener() != null) {
            getListener().onLoadWithDrawData(getRequestCode());
        }
        ApiRequest<WithdrawData> request = ApiRequests.newWithDrawRequest(getActivity());
        RequestFragment.startRequest(request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, WithdrawData result,
                                 VolleyError error, Object requestState) {

        onLoadComplete(successful, result, error);
    }

    private void onLoadComplete(boolean successful, WithdrawData withdrawData, VolleyError error) {
        mLoading = false;

        // The listener hears Complete first, then Changed on success or Error on failure.
        if (getListener() != null) {
            getListener().onLoadWithDrawComplete(getRequestCode());
        }

        if (successful) {
            set(withdrawData);
        } else {
            if (getListener() != null) {
                getListener().onLoadWithDrawError(getRequestCode(), error);
            }
        }
    }

    @Keep
    public void onEventMainThread(WithdrawWayAddEvent event) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load();
            }
        },  600L);
    }

    private void set(WithdrawData withdrawData) {
        mWithdrawData = withdrawData;
        if (getListener() != null) {
            getListener().onLoadWithDrawChanged(getRequestCode(), withdrawData);
        }
    }

    public List<WithdrawData.ListBean> get() {
        // Gives only the list part of the data, or null when nothing is held.
        return mWithdrawData != null ? mWithdrawData.getList() : null;
    }

    private Listener getListener() {
        return (Listener) getTarget();
    }

    /**
     * The target must implement this; for each load() it gets onLoadWithDrawData,
     * onLoadWithDrawComplete, then Changed or Error, and Changed also fires for a cache hit.
     */
    public interface Listener {

        void onLoadWithDrawData(int requestCode);

        void onLoadWithDrawChanged(int requestCode, WithdrawData withdrawData);

        void onLoadWithDrawComplete(int requestCode);

        void onLoadWithDrawError(int requestCode, VolleyError error);

        void onWithdrawAdded(int requestCode, WithdrawData.ListBean acountItem);

    }

}
