/*
 * Stores the month statement list on disk as Gson under one fixed key and reads it back
 * asynchronously. Results are delivered to a callback through the given Handler. Only the first
 * MAX_LIST_SIZE items are written.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.withdraw.bean.MonthStatementData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

public class MonthStatementListCache {

    /**
     * One fixed key, so each put replaces the single stored list.
     */
    private static final String KEY = MonthStatementListCache.class.getName();

    private static final int MAX_LIST_SIZE = 20;

    public static void get(Handler handler, Callback<List<MonthStatementData.ListBean>> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<List<MonthStatementData.ListBean>>() {}, handler, callback,context);
    }

    public static void put(List<MonthStatementData.ListBean> MonthStatementList, Context context) {
        List<MonthStatementData.ListBean> list = MonthStatementList;
        // Truncates before writing; a list of 35 items is stored as its first 20.
        if (list.size() > MAX_LIST_SIZE) {
            list = list.subList(0, MAX_LIST_SIZE);
        }
        DiskCacheHelper.putGson(KEY, list, new TypeToken<List<MonthStatementData.ListBean>>() {}, context);
    }
}
