/*
 * Keeps day statement lists on disk, one entry per suffix, and caps each saved list at its first
 * MAX_LIST_SIZE items so every entry stays bounded.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.withdraw.bean.DayStatementData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

public class DayStatementListCache {

    private static final int MAX_LIST_SIZE = 20;

    /**
     * This is the fully qualified class name. The suffix is appended with no separator to form
     * each entry's key, so different suffixes give different entries.
     */
    private static final String KEY = DayStatementListCache.class.getName();


    public static void get(Handler handler, Callback<List<DayStatementData.ListBean>> callback, Context context, String suffix) {
        DiskCacheHelper.getGson(KEY + suffix, new TypeToken<List<DayStatementData.ListBean>>() {
                }, handler, callback, context);
    }

    public static void put(List<DayStatementData.ListBean> list, Context context, String suffix) {
        // Longer lists keep only their head. With 35 items, indices 0 to 19 are saved, while lists
        // of 20 or fewer are saved whole. A null list throws on size().
        List<DayStatementData.ListBean> toSave = list.size() > MAX_LIST_SIZE
                ? list.subList(0, MAX_LIST_SIZE) : list;
        DiskCacheHelper.putGson(KEY + suffix, toSave, new TypeToken<List<DayStatementData.ListBean>>() {
                }, context);
    }

}
