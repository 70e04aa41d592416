/*
 * Keeps a customer's consume record list and paging state in a fragment stored in the activity
 * under a tag, so later attachTo calls with the same tag get the same instance and its data. load
 * starts a paged request through RequestFragment and passes the append flag and page size along in
 * a State object. onVolleyResponse hands that State to onLoadComplete, which advances the page,
 * decides whether more pages remain, and either appends to or replaces the list. Results go to a
 * listener that is either the activity or a target fragment, and mLoading stops a second request
 * from starting while one is in flight.
 */
package com.torterex.kewuyou.modules.customer.cache;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.customer.bean.ConsumeRecordData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.FragmentUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConsumeRecordResource extends ResourceFragment implements RequestFragment.Listener<ConsumeRecordData, ConsumeRecordResource.State> {

    /**
     * Tag used by the attachTo overloads that take no tag, so callers of those overloads share one
     * instance per activity.
     */
    private static final String FRAGMENT_TAG_DEFAULT = ConsumeRecordResource.class.getName();

    /**
     * All records loaded so far: an append adds to it, and a fresh load replaces it with the
     * response's list.
     */
    private List<ConsumeRecordData.ListBean> mList = new ArrayList<>();

    /**
     * Becomes false once a page returns fewer records than requested; append loads are then
     * skipped until a later load gets a full page.
     */
    private boolean mCanLoadMore = true;

    /**
     * Set while a request is in flight; load does nothing until onLoadComplete clears it.
     */
    private boolean mLoading;

    private static final int DEFAULT_COUNT_PER_LOAD = 20;

    /**
     * Callbacks to the attached target; every method except onCustomerInfoReceived carries the
     * request code given at attach time, which is -1 for the default overloads.
     */
    public interface Listener {
        void onRecordListChanged(int requestCode, List<ConsumeRecordData.ListBean> list);

        void onRecordListAppended(int requestCode, List<ConsumeRecordData.ListBean> appendedList);

        void onLoadConsumeRecord(int requestCode, boolean append);

        void onCustomerInfoReceived(ConsumeRecordData.CustomerBean customer);

        void onLoadConsumeRecordComplete(int requestCode, boolean append);

        void onLoadConsumeRecordError(int requestCode, boolean append, VolleyError error);
    }

    private static ConsumeRecordResource newInstance() {
        return new ConsumeRecordResource();
    }

    public static ConsumeRecordResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static ConsumeRecordResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * The given fragment becomes the listener, while its activity holds this resource.
     */
    public static ConsumeRecordResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static ConsumeRecordResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * The page the next append will request; it starts at 1 and onLoadComplete moves it forward
     * after each successful load.
     */
    protected int mPage = DEFAULT_PAGE;
    private static final int DEFAULT_PAGE = 1;

    /**
     * Returns the instance already stored under tag, keeping its old target and request code; only
     * a newly created instance gets the target and is added to the activity.
     */
    private static ConsumeRecordResource attachTo(
            FragmentActivity activity, String tag, boolean targetAtActivity, Fragment targetFragment, int requestCode) {

        ConsumeRecordResource retainedFragment =
                (ConsumeRecordResource) FragmentUtils.findByTag(activity, tag);

        if (retainedFragment == null) {
            retainedFragment = newInstance();
            if (targetAtActivity) {
                retainedFragment.targetAtActivity(requestCode);
            } else {
                retainedFragment.targetAtFragment(targetFragment, requestCode);
            }
            FragmentUtils.add(retainedFragment, activity, tag);
        }
        return retainedFragment;
    }

    public void load(boolean append, String customerId) {
        load(append, DEFAULT_COUNT_PER_LOAD, customerId);
    }

    /**
     * Requests one page of count records. A fresh load (append false) always asks for page 1 and
     * runs even when no more pages are expected, while an append asks for mPage and runs only
     * while mCanLoadMore holds. Any call made while mLoading is set is dropped.
     */
    public void load(boolean append, int count, String customerId) {
        if (!mLoading && (!append || mCanLoadMore)) {
            mLoading = true;

            int page = mPage;
            // mPage itself is not reset here; onLoadComplete sets it only on success, so a failed
            // fresh load leaves the append page unchanged.
            if (!append && mPage != DEFAULT_PAGE) {
                page = DEFAULT_PAGE;
            }
            if (getListener() != null) {
                getListener().onLoadConsumeRecord(getRequestCode(), append);
            }
            ApiRequest<ConsumeRecordData> request = ApiRequests.newConsumeRecordRequest(getActivity(), customerId, page, count);

            // Carries this call's flags through to the response, since one callback handles every
            // request.
            State state = new State(append, count);

            RequestFragment.startRequest(request, state, this);
        }
    }

    /**
     * The requestCode parameter here is not used; the listener receives this resource's own
     * request code instead.
     */
    @Override
    public void onVolleyResponse(int requestCode, boolean successful, ConsumeRecordData result, VolleyError error, State requestState) {
        onLoadComplete(successful, result, error, requestState.loadMore, requestState.count);
    }

    /**
     * Handle the completion of a request for the consume records of a customer.
     *
     * @param successful A flag indicating whether the request was successful.
     * @param result     The returned object if successful, otherwise {@code null}.
     * @param error      A {@link VolleyError} object if unsuccessful, otherwise {@code null}.
     * @param append    A flag set when the request was initiated to append additional records.
     * @param count      The size of the "page" that was request.
     */
    private void onLoadComplete(boolean successful, ConsumeRecordData result, VolleyError error, boolean append, int count) {
        // Cleared before any listener call, so a load started from one of those callbacks is not
        // dropped.
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadConsumeRecordComplete(getRequestCode(), append);
        }
        if (successful) {
            // A fresh load fetched page 1, so the next append needs page 2, and each append moves
            // one page further. For example, after a fresh load and two appends, mPage is 4.
            mPage = append ? mPage + 1 : DEFAULT_PAGE + 1;
            List<ConsumeRecordData.ListBean> list = result.getList();
            // A full page means more records may follow. With a count of 20, a response of 20
            // keeps appends enabled and a response of 7 stops them.
            mCanLoadMore = result.getList().size() == count;

            // Appended records go into mList, but the listener receives only the new page, wrapped
            // so it cannot be modified.
            if (append) {
                mList.addAll(list);
                if (getListener() != null) {
                    getListener().onRecordListAppended(getRequestCode(), Collections.unmodifiableList(list));
                }
            } else {
                set(list);
                // Customer details are passed on only after a fresh load, not after appends.
                if (getListener() != null) {
                    getListener().onCustomerInfoReceived(result.getCustomer());
                }
            }
        } else {
            if (getListener() != null) {
                getListener().onLoadConsumeRecordError(getRequestCode(), append, error);
            }
        }
    }

    /**
     * Replace the current record list with a new one.
     *
     * @param list The new record list.
     */
    private void set(List<ConsumeRecordData.ListBean> list) {
        // Stores the response list itself and passes that same object to the listener.
        mList = list;
        if (getListener() != null) {
            getListener().onRecordListChanged(getRequestCode(), list);
        }
    }

    /**
     * Returns the target set at attach time, cast to Listener; every caller checks the result for
     * null before using it.
     */
    private Listener getListener() {
        return (Listener) getTarget();
    }

    /**
     * Per-request copy of load's arguments: loadMore is the append flag and count is the requested
     * page size.
     */
    static class State {
        public int count;

        public boolean loadMore;

        public State(boolean loadMore, int count) {
            super();
            this.loadMore = loadMore;
            this.count = count;
        }
    }
}
