/*
 * Saves and restores the whole member level list on disk as Gson under one fixed key. Reads are
 * asynchronous: they take a handler and callback and hand them on to DiskCacheHelper, while writes
 * take only the data.
 */
package com.torterex.kewuyou.modules.memberLevel.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.memberLevel.bean.LevelListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class LevelListDataCache {
    /**
     * The class's simple name "LevelListDataCache" is the storage key, so renaming the class
     * orphans previously stored data.
     */
    public static final String KEY = LevelListDataCache.class.getSimpleName();

    public static void get(Handler handler, Callback<LevelListData> callback, Context context) {
        // The anonymous TypeToken subclass keeps the generic type LevelListData at runtime, so
        // Gson knows what to build.
        DiskCacheHelper.getGson(KEY, new TypeToken<LevelListData>() {}, handler, callback, context);
    }

    public static void put(LevelListData data, Context context) {
        DiskCacheHelper.putGson(KEY, data, new TypeToken<LevelListData>() {}, context);
    }
}
