/*
 * Keeps the spec list of one product in a fragment that outlives single loads. On start it fills
 * the list from a local cache, on demand it loads it from the network, and on stop it writes it
 * back to the cache. Callers attach it by tag to an activity or fragment and set the product id,
 * then receive every result and change through the Listener on its target. Add, update and delete
 * events from the event bus edit the held list in place. The loading flag, page counter and
 * can-load-more flag carry request state from one response to the next.
 */
package com.torterex.kewuyou.modules.productManage.cache;

import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.ProductSpecAddEvent;
import com.torterex.kewuyou.eventbus.ProductSpecDeleteEvent;
import com.torterex.kewuyou.eventbus.ProductSpecUpdateEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.productManage.bean.ProductSpecListData;
import com.torterex.kewuyou.modules.productManage.bean.ProductSpecListData.ListBean;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class ProductSpecListResource extends ResourceFragment implements
        RequestFragment.Listener<ProductSpecListData, ProductSpecListResource.State> {

    private static final String FRAGMENT_TAG_DEFAULT = ProductSpecListResource.class.getName();
    private static final int DEFAULT_PAGE = 1;

    private static final int DEFAULT_COUNT_PER_LOAD = 20;
    private boolean mLoading;

    private static ProductSpecListResource newInstance() {
        return new ProductSpecListResource();
    }

    public static ProductSpecListResource attachTo(FragmentActivity activity, String tag,
                                                   int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static ProductSpecListResource attachTo(FragmentActivity activity) {
        // The default tag and request code -1 give one shared instance per activity.
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static ProductSpecListResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static ProductSpecListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * An instance already registered under the tag is returned unchanged, so the target and
     * request code from the first attach stay in force and later arguments are ignored.
     */
    private static ProductSpecListResource attachTo(FragmentActivity activity, String tag
            , boolean targetAtActivity, Fragment fragment, int requestCode) {
        ProductSpecListResource resource = (ProductSpecListResource) FragmentUtils.findByTag
                (activity, tag);
        if (resource == null) {
            resource = ProductSpecListResource.newInstance();

            if (targetAtActivity) {
                resource.targetAtActivity(requestCode);
            } else {
                resource.targetAtFragment(fragment, requestCode);
            }

            FragmentUtils.add(resource, activity, tag);
        }

        return resource;
    }

    private List<ListBean> mList;
    private Handler mHandler;
    private boolean mStopped;
    private String mProductId;
    private boolean mCanLoadMore;

    protected int mPage = DEFAULT_PAGE;

    public void setProductId(String productId) {
        mProductId = productId;
    }

    public ProductSpecListResource() {
        mHandler = new Handler();
        mCanLoadMore = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A non-empty list kept from an earlier start is reused, and this path only reads the
        // cache, never the network.
        if (mList == null || (mList.isEmpty() && mCanLoadMore)) {
            loadOnStart();
        }
        // The flag is cleared after the cache read is started, and onLoadFromCacheComplete checks
        // it so results arriving after onStop are dropped.
        mStopped = false;
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        mStopped = true;

        if (mList != null) {
            // The cache entry is keyed by product id, so set the id before the first stop.
            ProductSpecListCache.put(mList, getActivity(), mProductId);
        }
        EventBus.getDefault().unregister(this);
    }

    private void loadOnStart() {
        loadFromCache();
    }


    private void loadFromCache() {
        // Marking the load busy makes load() return early until the cache read has finished.
        mLoading = true;
        ProductSpecListCache.get(mHandler, new Callback<List<ListBean>>() {
            @Override
            public void onValue(List<ListBean> value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity(), mProductId);
    }

    private void onLoadFromCacheComplete(List<ListBean> value) {
        mLoading = false;
        if (mStopped) {
            return;
        }
        // A null or empty cache result leaves mList null, so the next onStart reads the cache
        // again and the event handlers ignore events.
        if (value != null && value.size() > 0) {
            set(value);
        }
    }

    @Keep
    public void onEventMainThread(ProductSpecUpdateEvent event) {
        // Events that arrive before any list is held are dropped rather than queued.
        if (mList == null) {
            return;
        }

        ListBean listBean = event.mListBean;

        // Every entry whose id matches is replaced and reported with its position, e.g. a match at
        // index 2 gives onLoadProductSpecChanged(code, 2, bean).
        for (int i = 0; i < mList.size(); i++) {
            ListBean lb = mList.get(i);
            boolean changed = false;
            if (lb.getId().equals(listBean.getId())) {
                mList.set(i, listBean);
                changed = true;
            }
            if (changed && getListener() != null) {
                getListener().onLoadProductSpecChanged(getRequestCode(), i, listBean);
            }
        }
    }

    @Keep
    public void onEventMainThread(ProductSpecAddEvent event) {
        if (mList == null) {
            return;
        }

        ListBean listBean = event.mListBean;
        // New specs always go to the end of the list, with no check for an existing id.
        mList.add(listBean);
        if (getListener() != null) {
            getListener().onProductSpecAdded(getRequestCode(), listBean);
        }
    }

    @Keep
    public void onEventMainThread(ProductSpecDeleteEvent event) {
        if (mList == null) {
            return;
        }

        ListBean listBean = event.mListBean;

        // After a removal i is stepped back, so the element that shifted into slot i is checked
        // next. For ids [a,b,b,c] and delete b, position 1 is reported twice and [a,c] remains.
        // Each reported position is valid in the list as it stood just before that removal.
        for (int i = 0; i < mList.size(); i++) {
            ListBean productBean = mList.get(i);
            boolean changed = false;
            if (productBean.getId().equals(listBean.getId())) {
                mList.remove(i);
                changed = true;
            }
            if (changed && getListener() != null) {
                getListener().onProductSpecRemoved(getRequestCode(), i);
            }
            if (changed) {
                --i;
            }
        }
    }

    public void load(boolean loadMore) {
        load(loadMore, DEFAULT_COUNT_PER_LOAD);
    }

    public void load(boolean loadMore, int countPerLoad) {
        // Calls made while a load is running, or load-more calls after a short page, do nothing
        // and send no callback.
        if (mLoading
                || (loadMore && !mCanLoadMore)
                ) {
            return;
        }

        mLoading = true;

        // A fresh load starts the page count over at 1.
        if (!loadMore && mPage != DEFAULT_PAGE) {
            mPage = DEFAULT_PAGE;
        }

        if (getListener() != null) {
            getListener().onLoadProductSpecList(getRequestCode(), loadMore);
        }

        ApiRequest<ProductSpecListData> request = ApiRequests.newProductSpecList(getActivity(),
                mProductId);
        // State travels with the request and comes back in onVolleyResponse, so the handler knows
        // whether the response is a refresh or an append and what page size was asked for.
        RequestFragment.startRequest(
                request,
                new State(loadMore, countPerLoad),
                this);
    }


    public List<ListBean> get() {
        return mList;
    }

    private void onLoadComplete(boolean success, ProductSpecListData response, VolleyError error
            , boolean loadMore,
                                int countPerLoad) {
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadProductSpecComplete(getRequestCode(), loadMore);
        }

        if (success) {
            // The page counter goes up on every successful response, refresh or append.
            mPage++;
            List<ListBean> items = response.getList();
            // a full page means there may be more to load
            mCanLoadMore = (response.getList().size() == countPerLoad);
            if (loadMore) {
                // Appended items go to the end of the held list, and the listener receives a
                // read-only view of only the new items.
                mList.addAll(items);
                if (getListener() != null) {
                    getListener().onProductSpecAppended(getRequestCode(),
                            Collections.unmodifiableList(items));
                }
            } else {
                set(items);
            }
        } else {
            if (getListener() != null) {
                getListener().onProductSpecError(getRequestCode(), loadMore, error);
            }
        }
    }

    private void set(List<ListBean> items) {
        // The given list becomes the held list itself and is passed as is to the listener, so
        // edits by either side show up in both.
        mList = items;
        if (getListener() != null) {
            getListener().onProductSpecChanged(getRequestCode(), items);
        }
    }

    private Listener getListener() {
        // The target set at attach time must implement Listener, otherwise this cast throws.
        return (Listener) getTarget();
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean success
            , ProductSpecListData response
            , VolleyError error, State requestState) {
        // The request code of the network call is not used, and callbacks report the code from
        // attach time instead.
        onLoadComplete(success, response, error, requestState.loadMore, requestState.count);
    }


    /**
     * Callbacks to the attached target, each carrying the request code given when the resource was
     * attached.
     */
    public interface Listener {
        public void onLoadProductSpecList(int requestCode, boolean loadMore);

        public void onProductSpecAppended(int requestCode, List<ListBean> appended);

        public void onProductSpecChanged(int requestCode, List<ListBean> items);

        public void onProductSpecError(int requestCode, boolean loadMore, VolleyError error);

        public void onLoadProductSpecComplete(int requestCode, boolean loadMore);

        public void onLoadProductSpecChanged(int requestCode, int position, ListBean listBean);

        public void onProductSpecAdded(int requestCode, ListBean listBean);

        public void onProductSpecRemoved(int requestCode, int position);
    }

    /**
     * Per-request values passed through RequestFragment and handed back with the response.
     */
    static class State {
        public boolean loadMore;
        public int count;

        public State(boolean loadMore, int count) {
            this.loadMore = loadMore;
            this.count = count;
        }
    }
}
