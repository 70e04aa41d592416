/*
 * Keeps the user's bank card list for a screen in a fragment, and reports changes to a Listener
 * target chosen at attach time. On start it registers with the default EventBus and, when empty,
 * fills from BankCardListCache. On stop it saves the current data and unregisters. load() fetches
 * from the network, and the reply replaces the held data. Add and delete events edit the held list
 * in place, so those edits are also what the next stop writes to disk.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.BankCardAddEvent;
import com.torterex.kewuyou.eventbus.BankCardDeleteEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.withdraw.bean.BankCard;
import com.torterex.kewuyou.modules.withdraw.bean.BankCardListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BankCardListResource extends ResourceFragment implements RequestFragment.Listener<BankCardListData, Object> {

    private static final String FRAGMENT_TAG_DEFAULT = BankCardListResource.class.getName();

    private Handler mHandler;
    private boolean mLoading;
    private boolean mStopped;
    private BankCardListData mBankCardListData;

    public BankCardListResource() {
        mHandler = new Handler();
    }

    private static BankCardListResource newInstance() {
        return new BankCardListResource();
    }

    public static BankCardListResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static BankCardListResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static BankCardListResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static BankCardListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * An existing fragment under the tag is returned unchanged. Target and request code are set
     * only on a newly created one.
     */
    private static BankCardListResource attachTo(FragmentActivity activity, String tag,
                                                 boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        BankCardListResource fragment = (BankCardListResource) FragmentUtils.findByTag(activity, tag);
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
        if (mBankCardListData == null) {
            loadOnStart();
        }
        // Registration lasts from onStart to the matching unregister in onStop. Add and delete
        // events posted outside that window never reach this list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        // Edits made by add and delete events live in mBankCardListData, so they are saved here as
        // well. A null value writes nothing.
        if (mBankCardListData != null) {
            BankCardListCache.put(mBankCardListData, getActivity());
        }
        EventBus.getDefault().unregister(this);
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        BankCardListCache.get(mHandler, new Callback<BankCardListData>() {
            @Override
            public void onValue(BankCardListData value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(BankCardListData value) {
        mLoading = false;
        // A missing cache entry is silent; the listener is only told when a value exists. Data that
        // a load() brought in meanwhile is newer and is kept.
        if (!mStopped && value != null && mBankCardListData == null) {
            set(value);
        }
    }

    public void load() {
        if (getListener() != null) {
            getListener().onLoadBankCardListData(getRequestCode());
        }
        // Passes a null extra with this fragment as listener, so the reply arrives in
        // onVolleyResponse, which ignores its own requestCode argument.
        RequestFragment.startRequest(ApiRequests.newBankCardListRequest(getActivity()), null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean succeed, final BankCardListData response,
                                 final VolleyError error, final Object extra) {
        onLoadComplete(succeed, response, error);
    }

    /**
     * Completion is announced before success or failure. A failed request leaves the held data
     * untouched and passes only the error on.
     */
    private void onLoadComplete(boolean succeed, final BankCardListData value, final VolleyError error) {
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadBankCardListComplete(getRequestCode());
        }
        if (succeed) {
            set(value);
        } else {
            if (getListener() != null) {
                getListener().onLoadBankCardListError(getRequestCode(), error);
            }
        }
    }

    /**
     * Returns null both before any data has loaded and when the loaded data has no list.
     */
    public List<BankCard> get() {
        return mBankCardListData != null ? mBankCardListData.getList() : null;
    }

    private void set(BankCardListData value) {
        mBankCardListData = value;
        if (getListener() != null) {
            getListener().onLoadBankCardListChanged(getRequestCode(), mBankCardListData);
        }
    }

    @Keep
    public void onEventMainThread(BankCardDeleteEvent event) {
        // Until data with a list has loaded there is nothing to edit, so the event is ignored and
        // the listener is not called.
        if (mBankCardListData == null || mBankCardListData.getList() == null) {
            return;
        }
        BankCard deleteBankCard = event.bankCard;
        // Removes every card whose id matches, not just the first. The index steps back after each
        // removal because the next card has shifted into slot i. For example, with ids [A, B, B,
        // C] and B deleted, it removes at 1, steps back, removes the new card at 1, then checks C,
        // so the listener hears position 1 twice.
        for (int i = 0; i < mBankCardListData.getList().size(); i++) {
            BankCard bankCard = mBankCardListData.getList().get(i);
            if (bankCard.getId().equals(deleteBankCard.getId())) {
                mBankCardListData.getList().remove(i);
                if (getListener() != null) {
                    getListener().onBankCardListRemoved(getRequestCode(), i);
                }
                --i;
            }
        }
    }

    @Keep
    public void onEventMainThread(BankCardAddEvent event) {
        // The card is appended at the end, and the listener gets the card itself rather than a
        // position.
        // Before any data has loaded there is nothing to add to, and the event is dropped.
        if (mBankCardListData == null || mBankCardListData.getList() == null) {
            return;
        }
        BankCard addBankCard = event.bankCard;
        mBankCardListData.getList().add(addBankCard);
        if (getListener() != null) {
            getListener().onBankCardListAdded(getRequestCode(), addBankCard);
        }
    }

    /**
     * Casts the attach-time target. If it is null, every callback is skipped.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    public interface Listener {

        void onLoadBankCardListData(int requestCode);

        void onLoadBankCardListComplete(int requestCode);

        void onLoadBankCardListChanged(int requestCode, BankCardListData value);

        void onLoadBankCardListError(int requestCode, VolleyError error);

        void onBankCardListAdded(int requestCode, BankCard bankCard);

        void onBankCardListRemoved(int requestCode, int position);
    }
}
