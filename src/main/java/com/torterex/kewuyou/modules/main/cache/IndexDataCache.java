/*
 * Saves a single IndexData object to the disk cache as Gson JSON under the simple class name, and
 * reads it back through DiskCacheHelper with a Handler and a Callback. Unlike the list caches, it
 * stores the whole object with no size cap.
 */
package com.torterex.kewuyou.modules.main.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.main.info.IndexData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class IndexDataCache {
    /**
     * The simple name is used, without the package, as the cache key.
     */
    public static final String KEY = IndexDataCache.class.getSimpleName();

    public static void get(Handler handler, Callback<IndexData> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<IndexData>() {
        }, handler, callback, context);
    }

    public static void put(IndexData indexData, Context context) {
        DiskCacheHelper.putGson(KEY, indexData, new TypeToken<IndexData>() {
        }, context);
    }

}
