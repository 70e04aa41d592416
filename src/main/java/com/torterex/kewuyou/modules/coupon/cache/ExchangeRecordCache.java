/*
 * Writes the exchange record list to disk under one fixed key and reads it back, using
 * DiskCacheHelper's Gson methods. put trims the list to its first twenty entries before writing.
 * get gives the stored list to the callback, and passes the Handler along for delivery.
 */
package com.torterex.kewuyou.modules.coupon.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.coupon.bean.ExchangeRecordData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

public class ExchangeRecordCache {
    private static final String KEY = ExchangeRecordCache.class.getName();
    private static final int MAX_LIST_SIZE = 20;

    public static void get(Handler handler, Callback<List<ExchangeRecordData.ListBean>> callback, Context context) {
        // The anonymous subclass keeps the generic element type at runtime, so Gson can rebuild
        // ListBean objects rather than plain maps.
        final TypeToken<List<ExchangeRecordData.ListBean>> type = new TypeToken<List<ExchangeRecordData.ListBean>>() {
        };
        DiskCacheHelper.getGson(KEY, type, handler, callback, context);
    }

    public static void put(List<ExchangeRecordData.ListBean> messageList, Context context) {
        // A list of 35 records is stored as records 0 to 19, and a list of 20 or fewer is stored
        // whole; messageList must not be null, since size() is called on it.
        List<ExchangeRecordData.ListBean> list = (messageList.size() > MAX_LIST_SIZE) ? messageList.subList(0, MAX_LIST_SIZE) : messageList;
        final TypeToken<List<ExchangeRecordData.ListBean>> type = new TypeToken<List<ExchangeRecordData.ListBean>>() {
        };
        DiskCacheHelper.putGson(KEY, list, type, context);
    }
}
