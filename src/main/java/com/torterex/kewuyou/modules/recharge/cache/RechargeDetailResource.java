/*
 * Loads one recharge detail record by id from the network and keeps the last successful result in
 * memory only. It reports start, completion, error and new data through Listener, which the
 * attaching activity or fragment must implement. attachTo reuses a fragment already added under
 * the tag. load(id) does nothing while a request is in flight, and the response handler clears
 * that guard before it notifies the listener.
 */
package com.torterex.kewuyou.modules.recharge.cache;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.recharge.bean.RechargeDetailData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.FragmentUtils;

public class RechargeDetailResource extends ResourceFragment
        implements RequestFragment.Listener<RechargeDetailData, Object> {
    /**
     * Fully qualified class name, used as the tag when the caller supplies none.
     */
    private static final String FRAGMENT_TAG_DEFAULT = RechargeDetailResource.class.getName();

    private RechargeDetailData mRechargeDetailData;

    /**
     * True from the moment load sends a request until onLoadComplete runs, which keeps requests
     * from overlapping.
     */
    private boolean mLoading;

    public RechargeDetailResource() {
    }

    private static RechargeDetailResource newInstance() {
        RechargeDetailResource fragment = new RechargeDetailResource();
        return fragment;
    }

    public static RechargeDetailResource attachTo(FragmentActivity activity, String tag,
                                                  int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static RechargeDetailResource attachTo(FragmentActivity activity) {
        // Targets the activity with request code -1.
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static RechargeDetailResource attachTo(Fragment fragment, String tag, int requestCode, String id) {
        // The calling fragment is the target, while lookup and adding go through its host
        // activity, so it must already be attached.
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    /**
     * An existing fragment under the tag is returned unchanged and the other arguments are
     * ignored; a different fragment class under the tag makes the cast throw.
     */
    private static RechargeDetailResource attachTo(FragmentActivity activity, String tag,
                                                   boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        // First try finding existing fragment
        RechargeDetailResource fragment = (RechargeDetailResource)
                FragmentUtils.findByTag(activity, tag);
        if (null == fragment) {
            // Not found, create a new one
            fragment = RechargeDetailResource.newInstance();
            if (targetAtActivity) {
                fragment.targetAtActivity(requestCode);
            } else {
                fragment.targetAtFragment(targetFragment, requestCode);
            }
            // Added only when newly created, so repeated calls reuse one instance per tag.
            FragmentUtils.add(fragment, activity, tag);
        }
        return fragment;
    }

    private void set(RechargeDetailData rechargeDetailData) {
        // Replaces the held record and sends the listener the new value.
        mRechargeDetailData = rechargeDetailData;
        // notify listener about recharge detail changed
        if (null != getListener()) {
            getListener().onLoadRechargeDetailChanged(getRequestCode(), mRechargeDetailData);
        }
    }

    /**
     * LOAD CONTENT
     */

    public void load(String id) {
        // A second call while a request is running is dropped even if its id differs. For example,
        // load("A") and then load("B") before A answers leaves the record for A.
        if (mLoading) {
            return;
        }

        mLoading = true;

        if (null != getListener()) {
            // The listener is notified before the request goes out, so it can show progress.
            getListener().onLoadRechargeDetailData(getRequestCode());
        }

        ApiRequest<RechargeDetailData> req =
                ApiRequests.newRechargeDetailRequest(getActivity(), id);
        // No request state is needed, since the response carries everything onLoadComplete uses.
        RequestFragment.startRequest(req, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, RechargeDetailData result, VolleyError error, Object requestState) {
        onLoadComplete(successful, result, error);
    }


    private void onLoadComplete(boolean successful, RechargeDetailData result, VolleyError error) {
        // Cleared before any listener callback, so a listener may call load again from inside
        // those callbacks.
        mLoading = false;
        // notify activity about finish loading data
        if (null != getListener()) {
            // Completion is reported first on both paths, then the data or the error.
            getListener().onLoadRechargeDetailComplete(getRequestCode());
        }
        // Success replaces the held record; failure leaves the previous one in place.
        if (successful) {
            set(result);
        } else {
            if (null != getListener()) {
                getListener().onLoadRechargeDetailError(getRequestCode(), error);
            }
        }
    }

    public RechargeDetailData get() {
        // Null until the first successful load.
        return mRechargeDetailData;
    }

    private Listener getListener() {
        // The target set through attachTo must implement Listener, or this cast throws
        // ClassCastException.
        return (Listener) getTarget();
    }

    public interface Listener {
        void onLoadRechargeDetailData(int requestCode);

        void onLoadRechargeDetailChanged(int requestCode, RechargeDetailData rechargeDetailData);

        void onLoadRechargeDetailComplete(int requestCode);

        void onLoadRechargeDetailError(int requestCode, VolleyError error);
    }
}
