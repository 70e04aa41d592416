/*
 * Fragment that owns the statistics model and reports loading to a target, either the host
 * activity or a given fragment, through Listener. attachTo finds or adds it by tag. onStart reads
 * the disk cache while no model is held, and load() fetches from the network. Both paths end in
 * set(), which stores the model and calls onLoadStatisticsDataChanged, and onStop writes any held
 * model back to the cache. Each callback is skipped when getListener() returns null.
 */
package com.torterex.kewuyou.modules.statistics;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

public class StatisticsDataResource extends ResourceFragment implements RequestFragment.Listener<StatisticsData, Object> {


    // State
    private boolean mLoading;
    /**
     * True between onStop and onStart; a cache result that arrives while stopped is dropped.
     */
    private boolean mStopped;

    // Model
    private StatisticsData mStatisticsData;

    /**
     * Default tag; both default attachTo overloads use it with request code -1.
     */
    private static final String FRAGMENT_TAG_DEFAULT = StatisticsDataResource.class.getName();
    private Handler mHandler = new Handler();


    public interface Listener {
        void onLoadStatisticsData(int requestCode);
        void onLoadStatisticsDataComplete(int requestCode);
        void onLoadStatisticsDataChanged(int requestCode, StatisticsData statisticsData);
        void onLoadStatisticsDataError(int requestCode, VolleyError error);
    }

    private static StatisticsDataResource newInstance() {
        return new StatisticsDataResource();
    }

    public static StatisticsDataResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }
    public static StatisticsDataResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }
    public static StatisticsDataResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }
    public static StatisticsDataResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * Looks up by tag first, so repeated calls return the same instance and keep the target and
     * request code from the first call.
     */
    private static StatisticsDataResource attachTo(FragmentActivity activity, String tag,
                                                   boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        StatisticsDataResource resource = (StatisticsDataResource) FragmentUtils.findByTag(activity, tag);
        if (resource == null) {
            resource = StatisticsDataResource.newInstance();
            if (targetAtActivity) {
                resource.targetAtActivity(requestCode);
            } else {
                resource.targetAtFragment(targetFragment, requestCode);
            }
            // Only a newly created instance is added and given a target.
            FragmentUtils.add(resource, activity, tag);
        }
        return resource;
    }

    // Lifecycle
    @Override
    public void onStart() {
        super.onStart();
        mStopped = false;
        // The cache is read only while no model is held, so a restart after a load keeps the
        // in-memory data.
        if (mStatisticsData == null) {
            loadOnStart();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onStop() {
        super.onStop();
        mStopped = true;
        // Saves whenever a model exists, so a later onStart with no model can show it from disk.
        if (mStatisticsData != null) {
            saveIndexToCache();
        }
    }

    // Loading
    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        StatisticsDataCache.get(mHandler, new Callback<StatisticsData>() {
            @Override
            public void onValue(StatisticsData indexData) {
                onLoadFromCacheComplete(indexData);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(StatisticsData indexData) {
        mLoading = false;
        if (!mStopped) {
            // A null result, such as an empty cache, leaves the state unchanged.
            if (indexData != null) {
                set(indexData);
            }
        }
    }

    private void saveIndexToCache() {
        StatisticsDataCache.put(mStatisticsData, getActivity());
    }

    public void load() {

        // Notifies the start first so the target can show progress; the result comes back through
        // onVolleyResponse.
        if(getListener()!=null){
            getListener().onLoadStatisticsData(getRequestCode());
        }

        RequestFragment.startRequest(ApiRequests.newStatistics(getActivity()), null, this);
    }

    private void set(StatisticsData statisticsData) {
        mStatisticsData = statisticsData;

        if(getListener()!=null){
            getListener().onLoadStatisticsDataChanged(getRequestCode(), mStatisticsData);
        }
    }

    // RequestFragment.Listener
    @Override
    public void onVolleyResponse(int requestCode, boolean successful, StatisticsData result,
                                 VolleyError error, Object requestState) {
        onLoadComplete(successful, result, error);
    }

    private void onLoadComplete(boolean successful, StatisticsData result, VolleyError error) {
        mLoading = false;

        if(getListener()!=null){
            // Completion is reported before the data or the error, on success and failure alike.
            getListener().onLoadStatisticsDataComplete(getRequestCode());
        }

        if (successful) {
            set(result);
        } else {
            if(getListener()!=null){
                getListener().onLoadStatisticsDataError(getRequestCode(), error);
            }
        }
    }

    private Listener getListener() {
        // The target set in attachTo must implement Listener for this cast to succeed.
        return (Listener) getTarget();
    }


}
