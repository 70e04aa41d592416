/*
 * Holds the member card list for the activity or fragment that attached it, and reports every
 * change through Listener, which that target must implement. attachTo reuses a fragment already
 * added under the tag. On start with no data in memory it reads the disk cache. load() fetches the
 * list from the network through RequestFragment, and onStop writes the current data back to the
 * cache. Between onStart and onStop it is registered on EventBus, so card add and delete events
 * are applied to the in-memory list and passed on to the listener.
 */
package com.torterex.kewuyou.modules.recharge.cache;

import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.MemberCardAddEvent;
import com.torterex.kewuyou.eventbus.MemberCardDeleteEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.recharge.bean.MemberCard;
import com.torterex.kewuyou.modules.recharge.bean.MemberCardListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MemberCardListResource extends ResourceFragment
        implements RequestFragment.Listener<MemberCardListData, Object> {
    /**
     * Fully qualified class name, used as the tag by the overloads that take none, so default
     * attachments share one instance per activity.
     */
    private static final String FRAGMENT_TAG_DEFAULT = MemberCardListResource.class.getName();

    /**
     * Null until the cache or the network delivers data, and a null value here is what makes
     * onStart try the cache.
     */
    private MemberCardListData mMemberCardListData;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * fragment, and it is handed to every cache read.
     */
    private Handler mHandler = new Handler();
    /**
     * Set when a cache read starts, and cleared when either the cache read or a network load
     * completes.
     */
    private boolean mLoading;
    /**
     * True from onStop until the next onStart, so a cache result that arrives in that window is
     * dropped.
     */
    private boolean mStopped;

    public MemberCardListResource() {
    }

    private static MemberCardListResource newInstance() {
        MemberCardListResource fragment = new MemberCardListResource();
        return fragment;
    }

    public static MemberCardListResource attachTo(FragmentActivity activity, String tag,
                                                  int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static MemberCardListResource attachTo(FragmentActivity activity) {
        // The request code -1 is passed when the caller supplies none.
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static MemberCardListResource attachTo(Fragment fragment, String tag, int requestCode) {
        // The calling fragment becomes the target, while lookup and adding go through its host
        // activity, so the fragment must already be attached.
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static MemberCardListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * If a fragment already exists under the tag, it is returned unchanged and the target and
     * requestCode arguments are ignored. If a fragment of another class holds that tag, the cast
     * throws ClassCastException.
     */
    private static MemberCardListResource attachTo(FragmentActivity activity, String tag,
                                                   boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        // First try finding existing fragment
        MemberCardListResource fragment = (MemberCardListResource) FragmentUtils
                .findByTag(activity, tag);
        if (null == fragment) {
            // Not found, create a new one
            fragment = MemberCardListResource.newInstance();
            if (targetAtActivity) {
                fragment.targetAtActivity(requestCode);
            } else {
                fragment.targetAtFragment(targetFragment, requestCode);
            }
            // The fragment is added only when it is newly created, so repeated attachTo calls with
            // the same tag never stack instances.
            FragmentUtils.add(fragment, activity, tag);
        }
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared before loadOnStart, so a cache result delivered during that call is not
        // discarded as stopped.
        mStopped = false;
        // The cache is read only when nothing is in memory, so after a stop and a restart the held
        // list is kept and nothing reloads.
        if (null == mMemberCardListData) {
            loadOnStart();
        }
        // Events reach this fragment only between onStart and onStop, so adds and deletes posted
        // while it is stopped are not applied.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        if (null != mMemberCardListData) {
            // Saves the list including any changes made by events, so the next cold start restores
            // them from the cache.
            MemberCardListDataCache.put(mMemberCardListData, getActivity());
        }
        // Pairs with the register call in onStart; EventBus keeps a reference to the fragment
        // until this unregisters it.
        EventBus.getDefault().unregister(this);
    }

    private void loadOnStart() {
        loadFromCache();
    }

    @SuppressWarnings("ConstantConditions")
    private void loadFromCache() {
        mLoading = true;
        MemberCardListDataCache.get(mHandler,
                new Callback<MemberCardListData>() {
                    @Override
                    public void onValue(MemberCardListData value) {
                        // The cache result is delivered through mHandler and handled here.
                        onLoadFromCacheComplete(value);
                    }
                }, getActivity());
    }

    /**
     * A cache miss (null), or a result arriving after onStop, leaves the current data unchanged.
     * Data that a load() brought in meanwhile is newer and is kept.
     */
    private void onLoadFromCacheComplete(MemberCardListData memberCardListData) {
        mLoading = false;
        if (!mStopped && null != memberCardListData && null == mMemberCardListData) {
            set(memberCardListData);
        }
    }

    @Keep
    @SuppressWarnings("unused")
    public void onEventMainThread(MemberCardDeleteEvent event) {
        // Has no effect until data has loaded, so a delete that arrives before the first load is
        // lost.
        if (null != mMemberCardListData) {
            if (null != mMemberCardListData.getList()) {
                MemberCard delMemberCard = event.memberCard;
                // Removes every card whose id equals the event card's id. Example with ids [7,3,7]
                // and a delete of 7: index 0 is removed and reported, the list becomes [3,7] and i
                // returns to 0; 3 is kept, then index 1 is removed and reported. Each reported
                // position refers to the list as it stands after the earlier removals.
                for (int i = 0; i < mMemberCardListData.getList().size(); i++) {
                    boolean removed = false;
                    MemberCard memberCard = mMemberCardListData.getList().get(i);
                    // Calls equals on each card's id, so every card in the list needs a non-null
                    // id or this throws NullPointerException.
                    if (memberCard.getId().equals(delMemberCard.getId())) {
                        mMemberCardListData.getList().remove(i);
                        removed = true;
                    }
                    if (removed && getListener() != null) {
                        getListener()
                                .onMemberCardRemoved(getRequestCode(), i);
                    }
                    if (removed) {
                        // Steps back so the element that shifted into slot i is checked on the
                        // next pass.
                        --i;
                    }
                }

            }
        }
    }

    @Keep
    @SuppressWarnings("unused")
    public void onEventMainThread(MemberCardAddEvent event) {
        // Only applied once a list is held. The card is appended at the end, and the listener
        // receives the card itself, not a position.
        if (null != mMemberCardListData) {
            if (null != mMemberCardListData.getList()) {
                MemberCard addMemberCard = event.memberCard;
                mMemberCardListData.getList().add(addMemberCard);
                if (getListener() != null)
                    getListener().
                            onMemberCardAdded(getRequestCode(), addMemberCard);
            }
        }
    }

    /**
     * Replaces the whole data reference and hands the listener the full object. Cache restores and
     * successful network loads both go through here.
     */
    private void set(MemberCardListData memberCardListData) {
        mMemberCardListData = memberCardListData;
        // notify listener about member card changed
        if (null != getListener()) {
            getListener().onLoadMemberCardListChanged(getRequestCode(), mMemberCardListData);
        }
    }

    /**
     * LOAD CONTENT
     */

    public void load() {
        // The listener hears about the load before the request starts, so it can show progress.
        if (null != getListener()) {
            getListener().onLoadMemberCardListData(getRequestCode());
        }
        ApiRequest<MemberCardListData> req =
                ApiRequests.newMemberCardListRequest(getActivity());
        // The request state is null because only one kind of request exists. RequestFragment
        // reports back through onVolleyResponse on this fragment.
        RequestFragment.startRequest(req, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, MemberCardListData result,
                                 VolleyError error, Object requestState) {
        // requestCode and requestState are not needed, because this fragment sends only one kind
        // of request.
        onLoadComplete(successful, result, error);
    }


    private void onLoadComplete(boolean successful, MemberCardListData memberCardListData,
                                VolleyError error) {
        mLoading = false;
        // notify activity about finish loading data
        if (null != getListener()) {
            // Completion is reported before the result on both success and failure, so the
            // listener can end its progress display before it receives data or an error.
            getListener().onLoadMemberCardListComplete(getRequestCode());
        }
        // A successful load replaces the list outright, discarding changes made by events; on
        // failure the held data is kept.
        if (successful) {
            set(memberCardListData);
        } else {
            if (null != getListener()) {
                getListener().onLoadMemberCardListError(getRequestCode(), error);
            }
        }
    }

    public List<MemberCard> get() {
        // Returns null until data has loaded.
        return null != mMemberCardListData ? mMemberCardListData.getList() : null;
    }

    private Listener getListener() {
        // The target set through attachTo must implement Listener, or this cast throws
        // ClassCastException.
        return (Listener) getTarget();
    }

    public interface Listener {
        void onLoadMemberCardListData(int requestCode);

        void onLoadMemberCardListChanged(int requestCode, MemberCardListData memberCardListData);

        void onLoadMemberCardListComplete(int requestCode);

        void onLoadMemberCardListError(int requestCode, VolleyError error);

        void onMemberCardAdded(int requestCode, MemberCard memberCard);

        void onMemberCardRemoved(int requestCode, int position);

        void onMemberCardChanged(int requestCode, int position, MemberCard memberCard);
    }
}
