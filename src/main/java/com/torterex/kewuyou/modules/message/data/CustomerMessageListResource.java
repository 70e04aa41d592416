/*
 * Fragment that owns one customer's message list and reports changes to a target Listener, which
 * can be an activity or a fragment. On start it fills the list from the disk cache. load() then
 * asks the server for a page: either a fresh page, or older messages before the first held id.
 * onStop writes the list back to the cache. While started it listens on EventBus for message
 * updates and additions and applies them to the held list. mLoading keeps only one cache read or
 * request running at a time, and mStopped drops cache results that arrive after a stop.
 */
package com.torterex.kewuyou.modules.message.data;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.MessageAddEvent;
import com.torterex.kewuyou.eventbus.MessageUpdateEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.message.bean.CustomerMessageListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

@SuppressLint("ValidFragment")
public class CustomerMessageListResource extends ResourceFragment
        implements RequestFragment.Listener<CustomerMessageListData, CustomerMessageListResource.State>{
    /**
     * Tag used when the caller gives none; also the prefix of the saved-state key.
     */
    private static final String FRAGMENT_TAG_DEFAULT = CustomerMessageListResource.class.getName();
    private static final String STATE_CUSTOMER_ID = FRAGMENT_TAG_DEFAULT + ".STATE_CUSTOMER_ID";
    /**
     * Page size for load(boolean); it is compared with the reply size to set mCanLoadMore.
     */
    private static final int DEFAULT_COUNT_PER_LOAD = 20;

    /**
     * Stays true until a server page returns fewer items than requested. onStart checks it to
     * decide whether an empty list is worth reloading.
     */
    private boolean mCanLoadMore = true;
    /**
     * Null until the cache or the server delivers a list. Added messages are appended at the end,
     * and pages from loadMore are inserted at index 0.
     */
    private List<CustomerMessageListData.ListBean> mList;
    /**
     * Set while a cache read or a server request is in flight; load() returns at once while it is
     * true.
     */
    private boolean mLoading;
    /**
     * True between onStop and the next onStart, so a cache result that arrives late is dropped.
     */
    private boolean mStopped;
    /**
     * Handler of the thread that created the fragment; the cache callback is delivered through it.
     */
    private Handler mHandler = new Handler();
    private String mCustomerId;

    /**
     * Empty constructor used when the fragment is recreated; the customer id then comes from saved
     * state in onCreate.
     */
    public CustomerMessageListResource(){

    }
    @SuppressLint("ValidFragment")
    public CustomerMessageListResource(String customer_id){
        mCustomerId = customer_id;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the id only when no constructor set one, which is the case after recreation
        // through the empty constructor.
        if (savedInstanceState != null && mCustomerId == null) {
            mCustomerId = savedInstanceState.getString(STATE_CUSTOMER_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_CUSTOMER_ID, mCustomerId);
    }

    private static CustomerMessageListResource newInstance(String customer_id) {
        return new CustomerMessageListResource(customer_id);
    }

    public static CustomerMessageListResource attachTo(FragmentActivity activity, String tag, int requestCode,String customer_id) {
        return attachTo(activity, tag, true, null, requestCode, customer_id);
    }

    public static CustomerMessageListResource attachTo(FragmentActivity activity,String customer_id) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1, customer_id);
    }

    public static CustomerMessageListResource attachTo(Fragment fragment, String tag, int requestCode,String customer_id) {
        //这种是target at 一个Fragment
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode, customer_id);
    }

    /**
     * Reuses a fragment already added under the tag, so repeated calls return the same instance
     * and its list. In that case the new customer_id and target are not applied; only a newly
     * created fragment gets the target and is added.
     */
    private static CustomerMessageListResource attachTo(FragmentActivity activity, String tag,
                                              boolean targetAtActivity, Fragment targetFragment, int requestCode,
                                              String customer_id) {
        CustomerMessageListResource fragment = (CustomerMessageListResource) FragmentUtils.findByTag(activity, tag);
        if (fragment == null) {
            fragment = newInstance(customer_id);
            if (targetAtActivity) {
                fragment.targetAtActivity(requestCode);
            }
            else {
                fragment.targetAtFragment(targetFragment, requestCode);
            }
            FragmentUtils.add(fragment, activity, tag);
        }
        return fragment;
    }
    @Override
    public void onStart() {
        super.onStart();
        // A list already in memory is kept across stop and start. The cache is read only when
        // nothing is held yet, or when the held list is empty and the server may still have more.
        if (mList == null) {
            loadOnStart();
        } else if (mList.isEmpty()) {
            if (mCanLoadMore) {
                loadOnStart();
            }
        }

        mStopped = false;
        // onStop unregisters, so both event handlers run only between start and stop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        // Saves the current list so the next start can show it from the cache before any request.
        if (mList != null) {
            CustomerMessageListCache.put(
                    mList,
                    getActivity(), mCustomerId);
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Start only reads the cache; a server request needs an explicit load() call.
     */
    private void loadOnStart (){
        loadFromCache();
    }
    private void loadFromCache() {
        mLoading = true;
        CustomerMessageListCache.get(
                mHandler,
                new Callback<List<CustomerMessageListData.ListBean>>() {
                    public void onValue(List<CustomerMessageListData.ListBean> value) {
                        onLoadFromCacheComplete(value);
                    }
                },
                getActivity(),
                mCustomerId);
    }
    /**
     * Null or empty results are ignored, so an empty cache never replaces the list and no change
     * is reported.
     */
    private void onLoadFromCacheComplete(List<CustomerMessageListData.ListBean> loans) {
        mLoading = false;
        if (!mStopped) {
            if(loans != null){
                if (loans.size() > 0) {
                    set(loans);
                }
            }
        }
    }

    public void load(boolean loadMore) {
        load(loadMore, DEFAULT_COUNT_PER_LOAD);
    }

    private void load(boolean loadMore, int count) {
        // Drops the call while another load runs or when no listener is attached, since results
        // reach the UI only through the listener.
        if(mLoading || getListener() == null)
            return;

        mLoading = true;
        getListener().onLoadMessageList(getRequestCode(), loadMore);

        // For loadMore the request starts from the id of the first held message. With no list or
        // an empty one, page_from stays null and the request has the same parameters as a fresh
        // load.
        String page_from = null;
        if(loadMore && mList != null){
            int size = mList.size();
            if(size > 0){
                page_from = mList.get(0).getId();
            }
        }
        ApiRequest<CustomerMessageListData> request =
                        ApiRequests.newCustomerMessageListRequest(
                                getActivity(),
                                count,
                                mCustomerId,
                                page_from,
                                null
        );

        // Carries loadMore and count back to onVolleyResponse, so the reply is handled as the kind
        // of load that started it.
        State state = new State(loadMore, count);
        RequestFragment.startRequest(request, state, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, CustomerMessageListData result,
                                 VolleyError error, State requestState) {
        onLoadComplete(successful, result, error,
                requestState.loadMore,
                requestState.count);
    }

    private void onLoadComplete(boolean successful, CustomerMessageListData result, VolleyError error,
                                boolean loadMore, int count) {
        mLoading = false;
        if(getListener() != null)
            getListener().onLoadMessageListComplete(getRequestCode(), loadMore);

        if (successful) {
            List<CustomerMessageListData.ListBean> list = result.getList();
            // Reverses the page in place before it is stored or inserted.
            Collections.reverse(list);//对此集合进行反转
            // A full page means more may exist. With count 20, a reply of 20 keeps loading
            // enabled, while a reply of 13 turns it off.
            mCanLoadMore = (result.getList().size() == count);
            // Older page: inserted in front of the held list, and the listener receives only the
            // new part, read-only.
            if(loadMore){
                if(list != null)
                    mList.addAll(0, list);
                if(getListener() != null){
                    getListener().onLoadMessageListAppended(
                            getRequestCode(),
                            Collections.unmodifiableList(list)
                    );
                }
            }else{
                // mList would be null here if no cache
                set(list);
            }
        } else {
            if(getListener() != null)
                getListener().onLoadMessageListError(getRequestCode(), loadMore, error);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later changes.
     */
    public List<CustomerMessageListData.ListBean> get() {
        return mList;
    }

    /**
     * Replaces the held list and passes the same instance to the listener.
     */
    private void set(List<CustomerMessageListData.ListBean> l) {
        mList = l;
        if(getListener() != null){
            getListener().onLoadMessageListChanged(
                    getRequestCode(),
                    l
            );
        }
    }

    @Keep
    public void onEventMainThread(MessageUpdateEvent event) {
        CustomerMessageListData.ListBean updateMessage = event.message;
        if (mList == null)
            return;
        for(int i = 0;i<mList.size();i++){
            CustomerMessageListData.ListBean message = mList.get(i);
            boolean changed = false;
            if(message.getId().equals(updateMessage.getId())){
                mList.set(i,updateMessage);
                changed = true;
            }
            if (changed && getListener() != null)
                getListener().onMessageChanged(getRequestCode(), i, updateMessage);
        }
    }
    //添加一条消息
    @Keep
    public void onEventMainThread(MessageAddEvent event) {
        CustomerMessageListData.ListBean addedMessage = event.message;
        if (mList == null)
            return;
        mList.add(addedMessage);
        if (getListener() != null)
            getListener().onMessageAdded(getRequestCode(), addedMessage);
    }
    /**
     * Casts the activity or fragment set as the target in attachTo.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }
    /**
     * Request state returned with the response.
     */
    static class State {
        public boolean loadMore;
        public int count;

        public State(boolean loadMore, int count) {
            this.loadMore = loadMore;
            this.count = count;
        }
    }

    /**
     * Callbacks to the target. Each one gets the request code given to attachTo, so one target can
     * tell several resources apart.
     */
    public interface Listener {
        public void onLoadMessageList(int requestCode, boolean loadMore);
        public void onLoadMessageListAppended(int requestCode, List<CustomerMessageListData.ListBean> messages);
        public void onLoadMessageListChanged(int requestCode, List<CustomerMessageListData.ListBean> messages);
        public void onLoadMessageListComplete(int requestCode, boolean loadMore);
        public void onLoadMessageListError(int requestCode, boolean loadMore, VolleyError error);
        public void onMessageChanged(int requestCode, int position, CustomerMessageListData.ListBean updateMessage);
        public void onMessageAdded(int requestCode, CustomerMessageListData.ListBean addedMessage);
    }

}
