/*
 * Keeps a paged list of products for an activity or fragment target. It loads the list from the
 * disk cache on start, fetches pages from the network on request, and saves the list back on stop.
 * Each request carries a State recording whether it appends and how many items it asked for; the
 * response returns to onVolleyResponse with that State. mPage is the next page to fetch, and
 * mCanLoadMore turns off once a page comes back shorter than asked. Add, update and delete events
 * from EventBus, received only while started, edit the held list in place, and every change goes
 * to the target's Listener with its request code.
 */
package com.torterex.kewuyou.modules.productManage.cache;

import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.ProductAddEvent;
import com.torterex.kewuyou.eventbus.ProductDeleteEvent;
import com.torterex.kewuyou.eventbus.ProductUpdateEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.productManage.bean.Product;
import com.torterex.kewuyou.modules.productManage.bean.ProductListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * The second type argument, State, is the per-request data that comes back with each response.
 */
public class ProductListResource extends ResourceFragment implements RequestFragment.Listener<ProductListData, ProductListResource.State> {

    private static final String FRAGMENT_TAG_DEFAULT = ProductListResource.class.getName();
    /**
     * Pages start at 1, so after a refresh or a cache read the next page to append is 2.
     */
    private static final int DEFAULT_PAGE = 1;
    /**
     * Default page size, and also the count that decides whether more pages exist.
     */
    private static final int DEFAULT_COUNT_PER_LOAD = 20;

    /**
     * Starts true so that the first append is allowed; each successful response sets it again from
     * its size.
     */
    private boolean mCanLoadMore = true;
    /**
     *正在加载中
     */
    private boolean mLoading;
    private boolean mStopped;
    /**
     * 商品列表
     */
    private List<Product> mProductList;
    /**
     * 当前页 数
     */
    protected int mPage = DEFAULT_PAGE;

    /**
     * Bound to the looper of the thread that constructs this fragment, and passed to each cache
     * read.
     */
    private Handler mHandler = new Handler();


    private static ProductListResource newInstance() {
        return new ProductListResource();
    }

    public static ProductListResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static ProductListResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static ProductListResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static ProductListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    private static ProductListResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        // An instance already added under this tag is returned as it is, and the new target and
        // request code are ignored.
        ProductListResource resource = (ProductListResource) FragmentUtils.findByTag(activity, tag);
        if (resource == null) {
            resource = newInstance();
            if (targetAtActivity) {
                resource.targetAtActivity(requestCode);
            } else {
                resource.targetAtFragment(targetFragment, requestCode);
            }
            FragmentUtils.add(resource, activity, tag);
        }
        return resource;
    }


    @Keep
    public void onEventMainThread(ProductAddEvent event) {
        Product product = event.product;
        // With no list held yet, the added product is not kept anywhere.
        if (mProductList == null) {
            return;
        }
        // New products go to the front, so the listener sees them at position 0.
        mProductList.add(0, product);

        if (getListener() != null) {
            getListener().onProductAdded(getRequestCode(), product);
        }
    }

    @Keep
    public void onEventMainThread(ProductUpdateEvent event) {
        // Every entry whose id equals the event's is replaced and its index reported; the loop
        // does not stop at the first match.
        if (mProductList == null || mProductList.size() == 0) {
            return;
        }

        Product updateProduct = event.product;

        for (int i = 0; i < mProductList.size(); i++) {
            Product product = mProductList.get(i);
            boolean changed = false;
            // The ids are compared with equals, so every held product needs a non-null id.
            if (product.getId().equals(updateProduct.getId())) {
                mProductList.set(i, updateProduct);
                changed = true;
            }

            if (changed) {
                if (getListener() != null) {
                    getListener().onProductChanged(getRequestCode(), i, updateProduct);
                }
            }
        }
    }

    @Keep
    public void onEventMainThread(ProductDeleteEvent event) {
        Product deleteProduct = event.product;
        if (mProductList == null) {
            return;
        }
        // On a match the entry is removed, its index reported, and i steps back so the entry that
        // moved into that slot is checked too. For [P1, P2, P3] with P2 deleted: at i=1 P2 is
        // removed and 1 reported, i drops to 0, then at i=1 P3 does not match.
        for (int i = 0; i < mProductList.size(); i++) {
            Product product = mProductList.get(i);
            boolean changed = false;
            if (product.getId().equals(deleteProduct.getId())) {
                mProductList.remove(i);
                changed = true;
            }

            if (changed) {
                if (getListener() != null) {
                    getListener().onProductRemoved(getRequestCode(), i);
                }
                --i;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        mStopped = false;

        // Reads the cache when no load is pending and nothing is held yet, or when the list is empty
        // while more pages may exist.
        if (!mLoading && (mProductList == null || (mProductList.isEmpty() && mCanLoadMore))) {
            loadOnStart();
        }

        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        mStopped = true;

        // The cache keeps at most 20 items, which is one default page and matches the page 2 set
        // after a cache read.
        if (mProductList != null) {
            ProductListDataCache.put(mProductList, getActivity());
        }

        EventBus.getDefault().unregister(this);
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        // Setting mLoading here makes load() return early until the cache read completes.
        mLoading = true;
        ProductListDataCache.get(mHandler, new Callback<List<Product>>() {
            @Override
            public void onValue(List<Product> newProductList) {
                onLoadFromCacheComplete(newProductList);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(List<Product> productList) {
        // Cleared even when stopped, so the next onStart can read the cache again.
        mLoading = false;

        if (!mStopped) {
            // An empty or missing cache leaves the list and mPage unchanged. A non-empty one
            // counts as page 1, so the next append asks for page 2.
            if (productList != null && productList.size() > 0) {
                mPage = DEFAULT_PAGE + 1;
                set(productList);
            }
        }

    }

    public void load(boolean loadMore) {
        // Passes 0 as the category id.
        load(loadMore, DEFAULT_COUNT_PER_LOAD,0);
    }

    public void load(boolean loadMore , int cate_id) {
        load(loadMore, DEFAULT_COUNT_PER_LOAD, cate_id);
    }

    /**
     * Ignores the call while a cache read or request is pending, and ignores appends after a short
     * last page; a refresh with loadMore false is still allowed then.
     */
    public void load(boolean loadMore, int count, int cate_id) {
        //指示是否加载中
        if (mLoading || (loadMore && !mCanLoadMore)) {
            return;
        }
        // Set before the request so a second call returns early until onLoadComplete clears it.
        mLoading = true;

        if (getListener() != null) {
            getListener().onLoadProductList(getRequestCode(), loadMore);
        }

        // An append asks for page mPage. A refresh always asks for page 1.
        ApiRequest<ProductListData> request = ApiRequests.newProductListRequest(getActivity(), cate_id, loadMore ? mPage : DEFAULT_PAGE, count);
        // Carries loadMore and count with the request, so the response is handled the way it was
        // asked.
        State state = new State(loadMore, count);
        RequestFragment.startRequest(request, state, this);
    }

    private void set(List<Product> productList) {
        mProductList = productList;
        if (getListener() != null) {
            getListener().onProductListChanged(getRequestCode(), productList);
        }
    }

    public List<Product> get() {
        // Returns the held list itself, or null before anything is loaded.
        return mProductList != null ? mProductList : null;
    }

    private Listener getListener() {
        return (Listener) getTarget();
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, ProductListData result, VolleyError error, State requestState) {
        onLoadComplete(successful, result, error, requestState.loadMore, requestState.count);
    }

    private void onLoadComplete(boolean successful, ProductListData result, VolleyError error, boolean loadMore, int count) {
        // Cleared before the listener callbacks, so a listener may call load() again from inside
        // them.
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadProductListComplete(getRequestCode(), loadMore);
        }

        if (successful) {
            // After a refresh the next page is 2; after an append it moves up by one, so 2 becomes
            // 3. A failed load leaves mPage as it was, so the same page is asked for again.
            mPage = loadMore ? mPage + 1 : DEFAULT_PAGE + 1;
            List<Product> productList =result.getProlist();
            // A full page of 20 out of 20 means more may exist. A short one, such as 7 out of 20,
            // ends paging, and so does an empty first page.
            mCanLoadMore = (result.getProlist().size() == count);
            if (loadMore) {
                // An append needs a list already held from a refresh or a cache read.
                mProductList.addAll(productList);
                if (getListener() != null) {
                    // The listener receives a read-only view holding only the new page.
                    getListener().onProductListAppended(getRequestCode(), Collections.unmodifiableList(productList));
                }
            } else {
                set(productList);
            }
        } else {
            if (getListener() != null) {
                getListener().onProductListError(getRequestCode(), loadMore, error);
            }
        }
    }

    /**
     * Callbacks to the target. requestCode is the value given at attach time, and loadMore tells a
     * refresh from an append.
     */
    public interface Listener {
        void onLoadProductList(int requestCode, boolean loadMore);

        void onLoadProductListComplete(int requestCode, boolean loadMore);

        void onProductListChanged(int requestCode, List<Product> productList);

        void onProductListAppended(int requestCode, List<Product> productList);

        void onProductListError(int requestCode, boolean loadMore, VolleyError error);

        void onProductAdded(int requestCode, Product product);

        /**
         * position is the index of the replaced entry, reported once for each match.
         */
        void onProductChanged(int requestCode, int position, Product product);

        void onProductRemoved(int requestCode, int position);
    }

    /**
     * Per-request data passed to startRequest and handed back in onVolleyResponse.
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
