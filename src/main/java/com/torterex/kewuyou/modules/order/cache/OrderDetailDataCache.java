/*
 * Reads and writes one OrderDetailData per order id and type through DiskCacheHelper as Gson data.
 * The key joins the class's simple name, the id and the type with no separator, for example
 * "OrderDetailDataCache" plus "7" and "2" gives "OrderDetailDataCache72".
 */
package com.torterex.kewuyou.modules.order.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.order.bean.OrderDetailData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class OrderDetailDataCache {
    public static final String KEY = OrderDetailDataCache.class.getSimpleName();

    public static void get(Handler handler, final Callback<OrderDetailData> callback, Context context, String orderID, String type) {

        DiskCacheHelper.getGson(KEY + orderID + type, new TypeToken<OrderDetailData>() {
        }, handler, callback, context);
    }

    public static void put(OrderDetailData orderDetailData, Context context, String orderID, String type) {
        DiskCacheHelper.putGson(KEY + orderID + type, orderDetailData, new TypeToken<OrderDetailData>() {
        }, context);
    }
}
