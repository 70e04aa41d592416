/*
 * Holds the detail of one statement, identified by an id, in a headless fragment that shows a
 * disk-cached copy before a fresh one from the network. attachTo finds or adds the fragment under
 * a tag and binds it to a Listener target. onStart reads the cache when no detail is held, and
 * load(id) requests the detail through RequestFragment. Both paths end in set(), which stores the
 * detail and tells the listener. The id survives re-creation through the saved instance state, and
 * onStop writes the held detail to the cache under that id.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.withdraw.bean.StatementDetail;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

@SuppressLint("ValidFragment")
public class StatementDetailResource extends ResourceFragment implements RequestFragment.Listener<StatementDetail, Object> {

    private static final String FRAGMENT_TAG_DEFAULT = StatementDetailResource.class.getName();

    /**
     * Bundle key for the statement id, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_STATEMENT_ID = StatementDetailResource.class.getName()
            + ".STATE_STATEMENT_ID";

    private static StatementDetailResource newInstance(String id) {
        return new StatementDetailResource(id);
    }

    public static StatementDetailResource attachTo(FragmentActivity activity, String tag, int requestCode, String id) {
        return attachTo(activity, tag, true, null, requestCode, id);
    }

    public static StatementDetailResource attachTo(FragmentActivity activity, String id) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1, id);
    }

    public static StatementDetailResource attachTo(Fragment fragment, String tag, int requestCode, String id) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode, id);
    }

    /**
     * Returns any fragment already added under tag unchanged; the id, target and request code
     * given here are then ignored. Otherwise a new fragment is created with the id, bound to its
     * target and added.
     */
    private static StatementDetailResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity, Fragment fragment, int requestCode, String id) {
        StatementDetailResource resource = (StatementDetailResource)
                FragmentUtils.findByTag(activity, tag);
        if (resource == null) {
            resource = newInstance(id);
            if (targetAtActivity) {
                resource.targetAtActivity(requestCode);
            } else {
                resource.targetAtFragment(fragment, requestCode);
            }
            FragmentUtils.add(resource, activity, tag);
        }
        return resource;
    }

    @SuppressLint("ValidFragment")
    public StatementDetailResource(String statementId) {
        mStatementId = statementId;
    }

    /**
     * Used when the system re-creates the fragment; onCreate then restores the id from the saved
     * state.
     */
    public StatementDetailResource() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a bundle that holds the id overrides mStatementId; otherwise the value given to the
        // constructor stays.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_STATEMENT_ID)) {
            mStatementId = savedInstanceState.getString(STATE_STATEMENT_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_STATEMENT_ID, mStatementId);
    }

    private boolean mStopped;
    private boolean mLoading;

    private Handler mHandler = new Handler();

    private StatementDetail mStatementDetail;

    private String mStatementId;

    @Override
    public void onStart() {
        super.onStart();
        mStopped = false;
        // A detail already held is kept across restarts; only a fragment holding no detail reads
        // the cache.
        if (mStatementDetail == null) {
            loadOnStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        if (mStatementDetail != null) {
            saveIndexToCache();
        }
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        StatementDetailCache.get(mHandler, new Callback<StatementDetail>() {
            @Override
            public void onValue(StatementDetail indexData) {
                onLoadFromCacheComplete(indexData);
            }
        }, getActivity(), mStatementId);
    }

    private void onLoadFromCacheComplete(StatementDetail indexData) {
        mLoading = false;
        // A result that arrives after onStop, or a null cache entry, is ignored.
        if (!mStopped) {
            boolean hasCache = indexData != null;
            if (hasCache) {
                set(indexData);
            }
        }
    }

    /**
     * Cache entries are keyed by mStatementId, not by the id last passed to load().
     */
    private void saveIndexToCache() {
            StatementDetailCache.put(mStatementDetail, getActivity(), mStatementId);
    }

    /**
     * Requests the detail for the given id. No request state is needed, so null is passed and
     * comes back in onVolleyResponse.
     */
    public void load(String id) {

        if (getListener() != null) {
            getListener().onLoadStatementDetail(getRequestCode());
        }

        ApiRequest<StatementDetail> request = ApiRequests.newStatementDetailRequest(getActivity(),id);
        RequestFragment.startRequest(request, null, this);
    }

    private void set(StatementDetail statementDetail) {
        mStatementDetail = statementDetail;
        if (getListener() != null) {
            getListener().onLoadStatementDetailChanged(getRequestCode(), mStatementDetail);
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, StatementDetail result /* nullable */, VolleyError error /* nullable */, Object requestState /* nullable */) {
        onLoadComplete(successful, result, error);
    }

    private void onLoadComplete(boolean successful, StatementDetail result /* nullable */, VolleyError error /* nullable */) {
        // Completion is reported before the result is handled, on success and on failure alike.
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadStatementDetailComplete(getRequestCode());
        }

        if (successful) {
            set(result);
        } else {

            // On failure the held detail is left as it was.
            if (getListener() != null) {
                getListener().onLoadStatementDetailError(getRequestCode(), error);
            }

        }
    }

    private Listener getListener() {
        return (Listener) getTarget();
    }

    public interface Listener {
        void onLoadStatementDetail(int requestCode);

        void onLoadStatementDetailComplete(int requestCode);

        void onLoadStatementDetailChanged(int requestCode, StatementDetail statementDetail);

        void onLoadStatementDetailError(int requestCode, VolleyError error /* nullable */);
    }
}
