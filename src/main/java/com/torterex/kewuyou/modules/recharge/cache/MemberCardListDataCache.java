/*
 * Reads and writes a single MemberCardListData object in the disk cache through DiskCacheHelper,
 * under one key taken from this class's name. The anonymous TypeToken subclasses carry the full
 * generic type, so Gson can rebuild the object. get passes the caller's Handler and Callback on to
 * the helper.
 */
package com.torterex.kewuyou.modules.recharge.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.recharge.bean.MemberCardListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

/**
 * method to get/put a {@link MemberCardListData} instance to disk cache.
 */
public class MemberCardListDataCache {
    /**
     * getSimpleName gives "MemberCardListDataCache", so this class owns exactly one cache entry,
     * and renaming the class changes the key so the entry stored under the old name is no longer
     * found.
     */
    public static final String KEY = MemberCardListDataCache.class.getSimpleName();

    public static void get(Handler handler, Callback<MemberCardListData> callback,
                           Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<MemberCardListData>() {
      }, handler, callback, context);
    }

    public static void put(MemberCardListData memberCardListData, Context context) {
        DiskCacheHelper.putGson(KEY, memberCardListData, new TypeToken<MemberCardListData>() {
      }, context);
    }
}
