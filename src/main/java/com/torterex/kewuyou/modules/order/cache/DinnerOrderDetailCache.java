/*
 * Reads and writes one DinnerOrderDetail per order through DiskCacheHelper as Gson data. The key
 * is the class's simple name followed by the order id, for example "DinnerOrderDetailCache" plus
 * "42" gives "DinnerOrderDetailCache42". The anonymous TypeToken subclass keeps the element type
 * for Gson.
 */
package com.torterex.kewuyou.modules.order.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.order.bean.DinnerOrderDetail;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class DinnerOrderDetailCache {
    public static final String KEY = DinnerOrderDetailCache.class.getSimpleName();

    public static void get(Handler handler, final Callback<DinnerOrderDetail> callback, Context context, String orderID) {
        DiskCacheHelper.getGson(KEY + orderID, new TypeToken<DinnerOrderDetail>() {
        }, handler, callback, context);
    }

    public static void put(DinnerOrderDetail orderDetailData, Context context, String orderID) {
        DiskCacheHelper.putGson(KEY + orderID, orderDetailData, new TypeToken<DinnerOrderDetail>() {
        }, context);
    }
}
