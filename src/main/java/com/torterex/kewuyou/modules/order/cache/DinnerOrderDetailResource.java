/*
 * Fetches a dinner order's detail with a network request and keeps the latest copy in a fragment
 * added to an activity under a tag. It reports to a target activity or fragment through Listener.
 * attachTo finds the fragment by its tag, or creates, targets and adds a new one. load starts the
 * request, and the response comes back through onVolleyResponse to onLoadComplete, which passes a
 * successful result to set. EventBus update events, received only between onStart and onStop, also
 * replace the held copy. Each new detail reaches the target as onLoadOrderDetailChanged.
 */
package com.torterex.kewuyou.modules.order.cache;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.DinnerOrderDetailUpdateEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.order.bean.DinnerOrderDetail;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

@SuppressLint("ValidFragment")
public class DinnerOrderDetailResource extends ResourceFragment implements
        RequestFragment.Listener<DinnerOrderDetail,Object>{

    /**
     * 默认的fragment tag
     */
    private static final String FRAGMENT_TAG_DEFAULT = DinnerOrderDetailResource.class.getName();
    /**
     * The class name prefix keeps this Bundle key apart from keys saved by the superclass or by
     * other fragments in the same state.
     */
    private static final String STATE_ORDER_ID = FRAGMENT_TAG_DEFAULT + ".STATE_ORDER_ID";
    private String mOrderId;
    /**
     * new Handler() binds to the looper of the thread that constructs the fragment. It is passed
     * to the cache read, which delivers its result through it.
     */
    private Handler mHandler = new Handler();
    /**
     * True from onStop until the next onStart. A cache result that arrives in that window is
     * dropped, not passed to the target.
     */
    private boolean mStopped;
    /**
     * True from load until the response arrives. A second load call in between does nothing, so at
     * most one request runs at a time.
     */
    private boolean mLoading;
    private DinnerOrderDetail mDinnerOrderDetail;
    /**
     * Empty constructor used when the framework recreates the fragment; mOrderId is then restored
     * in onCreate.
     */
    public DinnerOrderDetailResource() {
    }


    /**
     * The order id set here is saved in onSaveInstanceState and restored in onCreate when the
     * system recreates the fragment through the empty constructor.
     */
    @SuppressLint("ValidFragment")
    public DinnerOrderDetailResource(String orderId) {
        this.mOrderId = orderId;
    }

    /***
     * 创建一个新的实例
     * @param mOrderId 订单号
     */
    private static DinnerOrderDetailResource newInstance(String mOrderId) {
        return new DinnerOrderDetailResource(mOrderId);
    }

    /**
     * 从指定的activity创建一个DinnerOrderDetailResource实例
     */
    public static DinnerOrderDetailResource attachTo(FragmentActivity activity, String tag, int requestCode, String mOrderId) {
        return attachTo(activity, tag, true, null, requestCode, mOrderId);
    }

    /**
     * 从指定的activity创建一个DinnerOrderDetailResource实例，使用默认tag
     */
    public static DinnerOrderDetailResource attachTo(FragmentActivity activity, String mOrderId) {
        // Uses the default tag and request code -1, so all callers of this overload share a single
        // instance per activity.
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1, mOrderId);
    }

    /**
     * 从指定的fragment创建一个DinnerOrderDetailResource实例
     */
    public static DinnerOrderDetailResource attachTo(Fragment fragment, String tag, int requestCode, String mOrderId) {
        // The fragment serves as the target and its activity as the host, so the fragment must
        // already be attached for getActivity to be non-null.
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode, mOrderId);
    }


    /***
     * 查找或创建DinnerOrderDetailResource实例
     * @param activity       上下文对象
     * @param tag            存储创建的DinnerOrderDetailResource实例
     * @param targetActivity 为true时目标为activity，否则为fragment
     * @param fragment       targetActivity为false时的目标fragment
     * @return DinnerOrderDetailResource实例
     */
    private static DinnerOrderDetailResource attachTo(FragmentActivity activity,
                                                      String tag,
                                                      boolean targetActivity,
                                                      Fragment fragment,
                                                      int requestCode,
                                                      String mOrderId) {
        // An existing instance under the tag is returned unchanged, and the order id and request
        // code passed now are ignored. For example, attaching with order "A" and then "B" under
        // the same tag still loads "A". The cast throws ClassCastException if the tag holds a
        // fragment of another type.
        DinnerOrderDetailResource resource = (DinnerOrderDetailResource) FragmentUtils.findByTag(activity, tag);
        if (resource == null) {
            resource = newInstance(mOrderId);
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
        // The saved id is restored only when mOrderId is null, that is, when the system created
        // the fragment through the empty constructor. An id given to the other constructor is
        // kept.
        if (savedInstanceState != null && mOrderId == null) {
            mOrderId = savedInstanceState.getString(STATE_ORDER_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_ORDER_ID, mOrderId);
    }

    @Override
    public void onStart() {
        super.onStart();
        mStopped = false;
        // Registering here and unregistering in onStop limits update events to the started period.
        // Events posted while the fragment is stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        EventBus.getDefault().unregister(this);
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
        DinnerOrderDetailCache.get(mHandler, new Callback<DinnerOrderDetail>() {
            @Override
            public void onValue(DinnerOrderDetail value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity(), mOrderId);
    }

    /**
     * 当从缓存当中进行加载数据的时候
     */
    private void onLoadFromCacheComplete(DinnerOrderDetail dinnerOrderDetail) {
        // Null results, such as a missing cache entry, and results that arrive after onStop are
        // ignored, so the target is never told about them.
        if (!mStopped && dinnerOrderDetail != null) {
            set(dinnerOrderDetail);
        }
    }


    /**
     * 加载订单详情
     */
    public void load() {
        if (!mLoading) {
            mLoading = true;
            if (getListener() != null) {
                getListener().onLoadOrderDetailDetail(getRequestCode());
            }
            // Passing this as the listener sends the response to onVolleyResponse. The null
            // argument is the request state, which comes back unused.
            RequestFragment.startRequest(ApiRequests.newDinnerOrderDetailRequest(getActivity(), mOrderId), null, this);
        }
    }

    /**
     * 设置数据
     */
    private void set(DinnerOrderDetail dinnerOrderDetail) {
        // The cache path, the network path and the update event all end by storing the detail and
        // notifying the target, so the target sees the same onLoadOrderDetailChanged call from
        // each.
        mDinnerOrderDetail = dinnerOrderDetail;
        if (getListener() != null) {
            getListener().onLoadOrderDetailChanged(getRequestCode(), dinnerOrderDetail);
        }
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, DinnerOrderDetail dinnerOrderDetail, VolleyError volleyError, Object requestState) {
        onLoadComplete(successful, dinnerOrderDetail, volleyError);
    }

    /**
     * 当点餐加载完成
     */
    private void onLoadComplete(boolean successful, DinnerOrderDetail dinnerOrderDetail, VolleyError volleyError) {
        // The flag is cleared before any listener callback, so a callback may call load again to
        // retry. The target always gets onLoadOrderDetailComplete first, then either the change or
        // the error.
        mLoading = false;
        if (getListener() != null) {
            getListener().onLoadOrderDetailComplete(getRequestCode());
        }
        if (successful) {
            set(dinnerOrderDetail);
        } else {
            if (getListener() != null) {
                getListener().onLoadOrderDetailError(getRequestCode(), volleyError);
            }
        }

    }

    @Keep
    public void onEventMainThread(DinnerOrderDetailUpdateEvent event){
        mDinnerOrderDetail=event.dinnerOrderDetail;
        if (getListener() != null) {
            getListener().onLoadOrderDetailChanged(getRequestCode(), event.dinnerOrderDetail);
        }

    }

    private DinnerOrderDetailResource.Listener getListener() {
        // getTarget's result is cast without a check. A target that does not implement Listener
        // throws ClassCastException, while a null target gives null, which is why every caller
        // checks for null.
        return (Listener) getTarget();
    }

    /**
     * For one load, the target gets onLoadOrderDetailDetail when the request starts, then
     * onLoadOrderDetailComplete, then onLoadOrderDetailChanged on success or
     * onLoadOrderDetailError on failure.
     */
    public interface Listener {
        void onLoadOrderDetailDetail(int requestCode);

        void onLoadOrderDetailComplete(int requestCode);

        void onLoadOrderDetailChanged(int requestCode,DinnerOrderDetail dinnerOrderDetail);

        void onLoadOrderDetailError(int requestCode, VolleyError volleyError);
    }
}
