/*
 * Persists the group-send record list through DiskCacheHelper as Gson under one key built from the
 * class name, so all callers share a single entry, which get reads back through the callback.
 */
package com.torterex.kewuyou.modules.promotion.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.promotion.bean.GroupSendRecordData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

public class GroupSendRecordCache {

    private static final String KEY = GroupSendRecordCache.class.getName();
    private static final int MAX_LIST_SIZE = 20;

    public static void get(Handler handler, Callback<List<GroupSendRecordData.ListBean>> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<List<GroupSendRecordData.ListBean>>() {
        }, handler, callback, context);
    }

    public static void put(List<GroupSendRecordData.ListBean> list, Context context) {
        // A 35-row list is stored as rows 0 to 19; lists of 20 or fewer rows are stored as given.
        List cacheList = list.size() > MAX_LIST_SIZE ? list.subList(0, MAX_LIST_SIZE) : list;

        DiskCacheHelper.putGson(KEY, cacheList, new TypeToken<List<GroupSendRecordData.ListBean>>() {
        }, context);
    }
}
