/*
 * Stores the withdraw record list on disk as Gson under one fixed key and reads it back
 * asynchronously. Results go to a callback through the given Handler. Writes keep at most
 * MAX_LIST_SIZE items, the first ones of the list.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawRecordData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

public class WithdrawRecordListCache {

    /**
     * One fixed key, so each put replaces the single stored list.
     */
    private static final String KEY = WithdrawRecordListCache.class.getName();

    private static final int MAX_LIST_SIZE = 20;

    public static void get(Handler handler, Callback<List<WithdrawRecordData.ListBean>> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<List<WithdrawRecordData.ListBean>>() {}, handler, callback,context);
    }

    public static void put(List<WithdrawRecordData.ListBean> messageList, Context context) {
        List<WithdrawRecordData.ListBean> list = messageList;
        // Lists longer than the limit are cut to their first 20 items; for example, 50 records are
        // stored as records 0 to 19.
        if (list.size() > MAX_LIST_SIZE) {
            list = list.subList(0, MAX_LIST_SIZE);
        }
        DiskCacheHelper.putGson(KEY, list, new TypeToken<List<WithdrawRecordData.ListBean>>() {}, context);
    }
}
