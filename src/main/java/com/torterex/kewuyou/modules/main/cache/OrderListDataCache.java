/*
 * Stores and loads one OrderListData object on disk as Gson under a single fixed key, so each put
 * replaces the previous value. get hands the result to the callback, and the Handler is passed
 * through to DiskCacheHelper.
 */
package com.torterex.kewuyou.modules.main.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.main.info.OrderListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

/**
 * Disk cache for the order list.
 */
public class OrderListDataCache {

    /**
     * The simple class name, shared by get and put.
     */
    public static final String KEY = OrderListDataCache.class.getSimpleName();

    public static void get(Handler handler, Callback<OrderListData> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<OrderListData>() { }, handler, callback, context);
    }

    public static void put(OrderListData orderListData, Context context) {
        DiskCacheHelper.putGson(KEY, orderListData, new TypeToken<OrderListData>() { }, context);
    }
}
