/*
 * Saves a single MoreData object to the disk cache as Gson JSON under the simple class name, and
 * reads it back through DiskCacheHelper with a Handler and a Callback, with no size cap.
 */
package com.torterex.kewuyou.modules.main.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.main.info.MoreData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class MoreDataCache {
    /**
     * The simple name is used, without the package, as the cache key.
     */
    public static final String KEY = MoreDataCache.class.getSimpleName();

    public static void get(Handler handler, Callback<MoreData> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<MoreData>() {
        }, handler, callback, context);
    }

    public static void put(MoreData moreData, Context context) {
        DiskCacheHelper.putGson(KEY, moreData, new TypeToken<MoreData>() {
        }, context);
    }

}
