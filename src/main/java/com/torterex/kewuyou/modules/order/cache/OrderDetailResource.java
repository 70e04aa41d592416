/*
 * Fetches an order's detail for an order id and mAuthority and keeps it in a fragment added under
 * a tag. It reports to a target activity or fragment through Listener. On start with no data held,
 * it reads the disk cache through OrderDetailDataCache. On stop, it writes the held data back
 * under the same id and mAuthority, so a restart shows the last result before any request. load
 * starts the network request, whose response flows through onVolleyResponse and onLoadComplete
 * into set, which stores the data and notifies the target.
 */
package com.torterex.kewuyou.modules.order.cache;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.order.bean.OrderDetailData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

@SuppressLint("ValidFragment")
public class OrderDetailResource extends ResourceFragment implements
        RequestFragment.Listener<OrderDetailData, Object> {

    /**
     * 默认的fragment tag
     */
    private static final String FRAGMENT_TAG_DEFAULT = OrderDetailResource.class.getName();
    private static final String STATE_ORDER_ID = FRAGMENT_TAG_DEFAULT + ".STATE_ORDER_ID";
    /**
     * Saved next to the order id, because both are needed to rebuild the cache key and the request
     * after the fragment is recreated.
     */
    private static final String STATE_AUTHORITY = FRAGMENT_TAG_DEFAULT + ".STATE_AUTHORITY";
    private String mOrderId;
    private String mAuthority;
    /**
     * Bound to the looper of the constructing thread. The cache read delivers its result through
     * this handler.
     */
    private Handler mHandler = new Handler();
    /**
     * True from onStop until the next onStart. It stops a late cache read from handing data to a
     * target that is no longer started.
     */
    private boolean mStopped;
    /**
     * Guards load, so a second call before the response arrives starts no second request.
     */
    private boolean mLoading;
    private OrderDetailData mOrderDetailData;

    public OrderDetailResource() {
    }

    /**
     * mAuthority is part of both the cache key and the request. Both fields are saved in
     * onSaveInstanceState and restored in onCreate when the system recreates the fragment through
     * the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public OrderDetailResource(String mOrderId, String mAuthority) {
        this.mOrderId = mOrderId;
        this.mAuthority = mAuthority;
    }

    /***
     * 创建一个新的实例
     * @param mOrderId 订单号
     */
    private static OrderDetailResource newInstance(String mOrderId, String authority) {
        return new OrderDetailResource(mOrderId, authority);
    }

    /**
     * 从指定的activity创建一个OrderDetailResource实例
     */
    public static OrderDetailResource attachTo(FragmentActivity activity, String tag, int requestCode, String mOrderId, String authority) {
        return attachTo(activity, tag, true, null, requestCode, mOrderId, authority);
    }

    /**
     * 从指定的activity创建一个OrderDetailResource实例，使用默认tag
     */
    public static OrderDetailResource attachTo(FragmentActivity activity, String mOrderId, String authority) {
        // Uses the default tag and request code -1, so callers of this overload share one instance
        // per activity.
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1, mOrderId, authority);
    }

    /**
     * 从指定的fragment创建一个OrderDetailResource实例
     */
    public static OrderDetailResource attachTo(Fragment fragment, String tag, int requestCode, String mOrderId, String authority) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode, mOrderId, authority);
    }


    /***
     * 查找或创建OrderDetailResource实例
     * @param activity       上下文对象
     * @param tag            存储创建的OrderDetailResource实例
     * @param targetActivity 为true时目标为activity，否则为fragment
     * @param fragment       targetActivity为false时的目标fragment
     * @return OrderDetailResource实例
     */
    private static OrderDetailResource attachTo(FragmentActivity activity,
                                                String tag,
                                                boolean targetActivity,
                                                Fragment fragment,
                                                int requestCode,
                                                String mOrderId,
                                                String authority) {
        // An instance already under the tag is returned as it is. The order id, mAuthority and
        // request code passed now are then ignored, and the cast throws ClassCastException if the
        // tag holds another fragment type.
        OrderDetailResource resource = (OrderDetailResource) FragmentUtils.findByTag(activity, tag);
        if (resource == null) {
            resource = newInstance(mOrderId, authority);
            if (targetActivity) {
                resource.targetAtActivity(requestCode);
            } else {
                resource.targetAtFragment(fragment, requestCode);
            }
            FragmentUtils.add(resource, activity, tag);
        }
        return resource;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are restored only when mOrderId is null, which means the empty constructor
        // was used. The values given to the two-argument constructor are kept otherwise.
        if (savedInstanceState != null && mOrderId == null) {
            mOrderId = savedInstanceState.getString(STATE_ORDER_ID);
            mAuthority = savedInstanceState.getString(STATE_AUTHORITY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_ORDER_ID, mOrderId);
        outState.putString(STATE_AUTHORITY, mAuthority);
    }

    @Override
    public void onStart() {
        super.onStart();
        mStopped = false;

        // The cache is read only when nothing is held yet, so returning from the background with
        // data in memory does not overwrite it with an older cached copy.
        if (mOrderDetailData == null) {
            loadOnStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        // Writes the latest held data, whether it came from the network or the cache, under the
        // same id and mAuthority that onStart reads. Nothing is written while the held data is
        // null.
        if (mOrderDetailData != null) {
            OrderDetailDataCache.put(mOrderDetailData, getActivity(), mOrderId, mAuthority);
        }
    }

    /**
     * 启动时加载数据
     */
    private void loadOnStart() {
        loadFromCache();
    }

    /**
     * 从缓存中加载数据
     */
    private void loadFromCache() {
        OrderDetailDataCache.get(mHandler, new Callback<OrderDetailData>() {
            @Override
            public void onValue(OrderDetailData value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity(), mOrderId, mAuthority);
    }

    /**
     * 当从缓存当中进行加载数据的时候
     */
    private void onLoadFromCacheComplete(OrderDetailData orderDetailData) {
        // A null result, such as no cache entry yet, or one that arrives after onStop leaves the
        // held data and the target untouched. Only a network load can fill it then.
        if (!mStopped && orderDetailData != null) {
            set(orderDetailData);
        }
    }


    /**
     * 加载订单详情
     */
    public void load() {
        if (!mLoading) {
            mLoading = true;
            getListener().onLoadOrderDetailDetail(getRequestCode());
            // The request uses both the order id and mAuthority, the same pair that keys the
            // cache. Passing this as the listener sends the reply to onVolleyResponse.
            RequestFragment.startRequest(ApiRequests.newOrderDetailRequest(getActivity(), mOrderId, mAuthority), null, this);
        }
    }

    /**
     * 设置数据
     */
    private void set(OrderDetailData orderDetailData) {
        // Stores the data that onStop will persist, then notifies the target. Both the cache read
        // and a successful request pass through here.
        mOrderDetailData = orderDetailData;
        if (getListener() != null) {
            getListener().onLoadOrderDetailChanged(getRequestCode(), orderDetailData);
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, OrderDetailData orderDetailData, VolleyError volleyError, Object requestState) {
        onLoadComplete(successful, orderDetailData, volleyError);
    }

    private void onLoadComplete(boolean successful, OrderDetailData orderDetailData, VolleyError volleyError) {
        // The flag is cleared before any callback, so the target may call load again from
        // onLoadOrderDetailComplete or onLoadOrderDetailError to retry. On failure the held data
        // stays as it was.
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadOrderDetailComplete(getRequestCode());
        }
        if (successful) {
            set(orderDetailData);
        } else if (getListener() != null) {
            getListener().onLoadOrderDetailError(getRequestCode(), volleyError);
        }
    }

    private OrderDetailResource.Listener getListener() {
        // A null target gives null, which the callers check for. A target that does not implement
        // Listener throws ClassCastException.
        return (Listener) getTarget();
    }

    /**
     * For one load, the target gets onLoadOrderDetailDetail at the start, then
     * onLoadOrderDetailComplete, then either onLoadOrderDetailChanged or onLoadOrderDetailError. A
     * cache read can also send onLoadOrderDetailChanged on its own.
     */
    public interface Listener {
        void onLoadOrderDetailDetail(int requestCode);

        void onLoadOrderDetailComplete(int requestCode);

        void onLoadOrderDetailChanged(int requestCode, OrderDetailData orderDetailData);

        void onLoadOrderDetailError(int requestCode, VolleyError volleyError);
    }
}
