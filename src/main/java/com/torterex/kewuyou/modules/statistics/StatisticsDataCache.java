/*
 * Stores one StatisticsData on disk as Gson under a key equal to this class's simple name. It
 * reads that entry back through the given handler and callback.
 */
package com.torterex.kewuyou.modules.statistics;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

//缓存统计数据
public class StatisticsDataCache {


    public static final String KEY = StatisticsDataCache.class.getSimpleName();

    public static void get(Handler handler, Callback<StatisticsData> callback, Context context) {
        // The anonymous TypeToken subclass keeps the generic type so Gson can rebuild
        // StatisticsData.
        DiskCacheHelper.getGson(KEY, new TypeToken<StatisticsData>() { }, handler, callback,
                context);
    }

    public static void put(StatisticsData statisticsData, Context context) {
        DiskCacheHelper.putGson(KEY, statisticsData, new TypeToken<StatisticsData>() { }, context);
    }
}
