package com.torterex.kewuyou.modules.productManage.cache;

import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.ProductCateDeleteEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Fragment that holds the product category data for an activity or fragment target and is found
 * again by its tag. On start it reads the disk cache if it holds nothing yet. On stop it writes
 * the held data back and unregisters from EventBus. load() fetches fresh data through
 * RequestFragment, and a successful result replaces the held data. Delete events remove matching
 * categories from the held list. Each change goes to the target as a Listener, together with the
 * request code given at attach time.
 */
public class ProductCateResource extends ResourceFragment implements RequestFragment.Listener<ProductCateData, Object> {

    /**
     * Default tag for the overloads that take no tag, so all such calls in one activity share a
     * single instance.
     */
    private static final String FRAGMENT_TAG_DEFAULT = ProductCateResource.class.getName();

    private ProductCateData mProductCateData;
    /**
     * Set when a cache read starts, and cleared when either a cache read or a network result
     * completes.
     */
    private boolean mLoading;
    /**
     * True from onStop until the next onStart; cache results that arrive in that time are dropped.
     */
    private boolean mStopped;
    /**
     * Bound to the looper of the thread that constructs this fragment, and passed to each cache
     * read.
     */
    private Handler mHandler = new Handler();

    private static ProductCateResource newInstance() {
        return new ProductCateResource();
    }

    /**
     * Makes the activity the target. Its callbacks go through a cast to Listener, so the activity
     * must implement Listener.
     */
    public static ProductCateResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static ProductCateResource attachTo(FragmentActivity activity) {
        // With no tag given, -1 is used as the request code.
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static ProductCateResource attachTo(Fragment fragment, String tag, int requestCode) {
        // Looks up and adds the resource through the fragment's activity, so the fragment must be
        // attached when this is called.
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static ProductCateResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    private static ProductCateResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        // An instance already added under this tag is returned as it is, keeping its first target
        // and request code. The new arguments are then ignored.
        ProductCateResource resource = (ProductCateResource) FragmentUtils.findByTag(activity, tag);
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

    @Override
    public void onStart() {
        super.onStart();

        mStopped = false;

        // Only an instance with no data reads the cache. Data held from an earlier start is kept,
        // and no cache read happens.
        if (mProductCateData == null) {
            loadOnStart();
        }

        // Registered only between onStart and onStop, so delete events posted while stopped do not
        // reach this instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        mStopped = true;

        // Saves the held data so a later instance that starts empty can fill itself from the
        // cache.
        if (mProductCateData != null) {
            ProductCateDataCache.put(mProductCateData, getActivity());
        }

        EventBus.getDefault().unregister(this);
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        ProductCateDataCache.get(mHandler, new Callback<ProductCateData>() {
            @Override
            public void onValue(ProductCateData value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(ProductCateData productCateData) {
        mLoading = false;
        // A cache result that arrives after stop is dropped. A null result leaves the current data
        // unchanged, and data that a load() brought in meanwhile is newer and is kept.
        if (!mStopped) {
            if (productCateData != null && mProductCateData == null) {
                set(productCateData);
            }
        }
    }

    /**
     * Tells the listener a load began, then starts a request. Each call starts its own request.
     */
    public void load() {
        if (getListener() != null) {
            getListener().onLoadProductCateData(getRequestCode());
        }

        ApiRequest<ProductCateData> request = ApiRequests.newProductCateRequest(getActivity());
        // No request state is needed, so null is passed; onVolleyResponse ignores it.
        RequestFragment.startRequest(request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, ProductCateData result, VolleyError error, Object requestState) {
        onLoadComplete(successful, result, error);
    }

    private void onLoadComplete(boolean successful, ProductCateData result, VolleyError error) {
        // The listener hears of completion before it gets either the changed data or the error.
        mLoading = false;

        if (getListener() != null) {
            getListener().onLoadProductCateDataComplete(getRequestCode());
        }

        if (successful) {
            set(result);
        } else {
            if (getListener() != null) {
                getListener().onLoadProductCateError(getRequestCode(), error);
            }
        }
    }

    @Keep
    public void onEventMainThread(ProductCateDeleteEvent event) {
        ProductCateData.CatelistBean deleteCate = event.cate;
        if (mProductCateData == null) {
            return;
        }
        // On a match the entry is removed and its index reported, then i steps back so the entry
        // that moved into that slot is checked too. For categories [A, B, B, C] with B deleted: at
        // i=1 B is removed and 1 reported, i drops to 0, at i=1 the second B is removed and 1
        // reported again, leaving [A, C]. The ids are compared with equals, so every held category
        // needs a non-null id.
        for (int i = 0; i < mProductCateData.getCatelist().size(); i++) {
        ProductCateData.CatelistBean cate = mProductCateData.getCatelist().get(i);
            boolean changed = false;
            if (cate.getId().equals(deleteCate.getId())) {
                mProductCateData.getCatelist().remove(i);
                changed = true;
            }

            if (changed) {
                if (getListener() != null) {
                    getListener().onProductCateRemoved(getRequestCode(), i);
                }
                --i;
            }
        }
    }



    public List<ProductCateData.CatelistBean> get() {
        // Returns the category list of the held data, or null before any data is held.
        return mProductCateData != null ? mProductCateData.getCatelist() : null;
    }

    /**
     * Replaces the whole held object and passes the full new object to the listener.
     */
    private void set(ProductCateData productCateData) {
        mProductCateData = productCateData;

        if (getListener() != null) {
            getListener().onLoadProductCateChanged(getRequestCode(), productCateData);
        }
    }

    private Listener getListener() {
        // A null target yields null, which every call site checks. A non-null target must
        // implement Listener for this cast to succeed.
        return (Listener) getTarget();
    }

    /**
     * Callbacks to the target. The request code lets one target tell several resources apart.
     */
    public interface Listener {
        void onLoadProductCateData(int requestCode);

        void onLoadProductCateChanged(int requestCode, ProductCateData productCateData);

        /**
         * position is the index the category had just before it was removed.
         */
        void onProductCateRemoved(int requestCode, int position);

        void onLoadProductCateError(int requestCode, VolleyError error);

        void onLoadProductCateDataComplete(int requestCode);
    }
}
