/*
 * Reads and writes a single RechargeRecordData object in the disk cache through DiskCacheHelper.
 * The anonymous TypeToken subclasses keep the generic type for Gson, and get passes the caller's
 * Handler and Callback on to the helper.
 */
package com.torterex.kewuyou.modules.recharge.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.recharge.bean.RechargeRecordData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

/**
 * method to get/put a {@link RechargeRecordData} instance to disk cache.
 */
public class RechargeRecordDataCache {
    /**
     * getSimpleName gives "RechargeRecordDataCache", so each cache class has its own single entry,
     * and renaming the class changes the key.
     */
    public static final String KEY = RechargeRecordDataCache.class.getSimpleName();

    public static void get(Handler handler, Callback<RechargeRecordData> callback,
                           Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<RechargeRecordData>() {
        }, handler, callback, context);
    }

    public static void put(RechargeRecordData rechargeRecordData, Context context) {
        DiskCacheHelper.putGson(KEY, rechargeRecordData, new TypeToken<RechargeRecordData>() {
        }, context);
    }
}
