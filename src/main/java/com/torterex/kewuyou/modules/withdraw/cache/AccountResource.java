/*
 * Holds account data for a screen in a fragment attached to an activity, and reports each change
 * to a Listener target chosen at attach time. On start it fills from AccountCache if it holds
 * nothing yet, and on stop it writes its current value back there. A network fetch happens only
 * when load() is called. The reply comes back through onVolleyResponse and replaces the value. The
 * listener hears that a load started, then that it completed, then either the new value or the
 * error, each tagged with the attach-time request code.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.withdraw.bean.AccountData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

public class AccountResource extends ResourceFragment implements RequestFragment.Listener<AccountData, Object> {

    private static final String FRAGMENT_TAG_DEFAULT = AccountResource.class.getName();

    private Handler mHandler;
    private boolean mLoading;
    private boolean mStopped;
    private AccountData mAccountData;

    public AccountResource() {
        mHandler = new Handler();
    }

    private static AccountResource newInstance() {
        return new AccountResource();
    }

    public static AccountResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static AccountResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static AccountResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static AccountResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * Reuses any fragment already registered under the tag. Target and request code are applied
     * only when a new one is created, so a later call with a different target or code keeps the
     * first ones.
     */
    private static AccountResource attachTo(FragmentActivity activity, String tag,
                                                 boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        AccountResource fragment = (AccountResource) FragmentUtils.findByTag(activity, tag);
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
        // Only an empty instance reads the cache, so a fragment restarted after a stop keeps its
        // in-memory value instead of rereading disk.
        if (mAccountData == null) {
            loadOnStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        // Saving at stop lets the next fresh instance start from the last value seen. Nothing is
        // written while the value is still null.
        if (mAccountData != null) {
            AccountCache.put(mAccountData, getActivity());
        }
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        AccountCache.get(mHandler, new Callback<AccountData>() {
            @Override
            public void onValue(AccountData value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(AccountData value) {
        mLoading = false;
        // A cache result that arrives after onStop is dropped. A missing entry changes nothing and
        // tells the listener nothing.
        if (!mStopped && value != null) {
            set(value);
        }
    }

    public void load() {
        if (getListener() != null) {
            getListener().onLoadAccountData(getRequestCode());
        }
        // The extra is null and this fragment is the response listener, so the reply lands in
        // onVolleyResponse and its own requestCode argument goes unused.
        RequestFragment.startRequest(ApiRequests.newAccountRequest(getActivity()), null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean succeed, final AccountData response,
                                 final VolleyError error, final Object extra) {
        onLoadComplete(succeed, response, error);
    }

    /**
     * Completion is reported before the outcome. On failure the held value stays as it was, and
     * only the error is passed on.
     */
    private void onLoadComplete(boolean succeed, final AccountData value, final VolleyError error) {
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadAccountDataComplete(getRequestCode());
        }
        if (succeed) {
            set(value);
        } else {
            if (getListener() != null) {
                getListener().onLoadAccountError(getRequestCode(), error);
            }
        }
    }

    private void set(AccountData value) {
        mAccountData = value;
        if (getListener() != null) {
            getListener().onLoadAccountChanged(getRequestCode(), mAccountData);
        }
    }

    /**
     * Casts whatever target was set at attach time. A null target silences every callback, while a
     * non-null target that doesn't implement Listener throws ClassCastException.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    public interface Listener {

        void onLoadAccountData(int requestCode);

        void onLoadAccountDataComplete(int requestCode);

        void onLoadAccountChanged(int requestCode, AccountData value);

        void onLoadAccountError(int requestCode, VolleyError error);

    }

}
