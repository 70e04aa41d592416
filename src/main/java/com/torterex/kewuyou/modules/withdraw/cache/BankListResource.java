/*
 * Holds the list of banks for a screen in a fragment, and reports to a Listener target chosen at
 * attach time. When started with nothing in memory it reads BankListCache. A network fetch runs
 * only when load() is called, and its reply replaces the held data. This class reads that cache
 * but never writes it. The listener hears load start, then completion, then either the new data or
 * the error, all tagged with the attach-time request code.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.withdraw.bean.BankListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.List;

public class BankListResource extends ResourceFragment implements RequestFragment.Listener<BankListData, Object> {

    private static final String FRAGMENT_TAG_DEFAULT = BankListResource.class.getName();

    private Handler mHandler;
    private boolean mLoading;
    private boolean mStopped;
    private BankListData mBankListData;

    public BankListResource() {
        mHandler = new Handler();
    }

    private static BankListResource newInstance() {
        return new BankListResource();
    }

    public static BankListResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static BankListResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static BankListResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static BankListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * Looks up the tag first and returns any fragment found as is. Target and request code are
     * applied only to a newly created instance.
     */
    private static BankListResource attachTo(FragmentActivity activity, String tag,
                                             boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        BankListResource fragment = (BankListResource) FragmentUtils.findByTag(activity, tag);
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

        //如果上层没有缓存数据，加载缓存数据
        if (mBankListData == null) {
            // This reads only the cache. Callers that want fresh data from the network must call
            // load() themselves.
            loadOnStart();
        }
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        BankListCache.get(mHandler, new Callback<BankListData>() {
            @Override
            public void onValue(BankListData value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(BankListData value) {
        mLoading = false;
        // A missing cache entry leaves the data untouched and the listener uncalled. A found entry
        // replaces whatever is held, including data that load() has already set.
        if (!mStopped && value != null) {
            set(value);
        }
    }

    public void load() {
        if (getListener() != null) {
            getListener().onLoadBankListData(getRequestCode());
        }
        // The extra is null and this fragment handles the reply, so the result arrives in
        // onVolleyResponse.
        RequestFragment.startRequest(ApiRequests.newBankListRequest(getActivity()), null, this);
    }


    @Override
    public void onVolleyResponse(int requestCode, boolean succeed, final BankListData response,
                                 final VolleyError error, final Object extra) {
        onLoadComplete(succeed, response, error);
    }

    /**
     * Completion is reported first. On failure the held data is kept and the listener gets only
     * the error.
     */
    private void onLoadComplete(boolean succeed, final BankListData value, final VolleyError error) {
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadBankListComplete(getRequestCode());
        }
        if (succeed) {
            set(value);
        } else {
            if (getListener() != null) {
                getListener().onLoadBankListError(getRequestCode(), error);
            }
        }
    }


    private void set(BankListData value) {
        mBankListData = value;
        if (getListener() != null) {
            getListener().onLoadBankListChanged(getRequestCode(), mBankListData);
        }
    }

    /**
     * Gives null before any data has loaded, as well as when the loaded data has no bank list.
     */
    public List<BankListData.BanklistBean> get() {
        return mBankListData != null ? mBankListData.getBanklist() : null;
    }


    /**
     * Casts the target set at attach time. A null target means every listener call is skipped.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    public interface Listener {

        void onLoadBankListData(int requestCode);

        void onLoadBankListComplete(int requestCode);

        void onLoadBankListChanged(int requestCode, BankListData value);

        void onLoadBankListError(int requestCode, VolleyError error);

    }
}
