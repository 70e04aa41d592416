/*
 * Stores and loads one customer's message list on disk as Gson through DiskCacheHelper. The key is
 * the class name plus the customer id, so each customer has a separate entry. get hands its result
 * to the callback through the given handler, and put trims the list to its tail before writing.
 */
package com.torterex.kewuyou.modules.message.data;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.message.bean.CustomerMessageListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

/**
 * 消息列表缓存
 */
public class CustomerMessageListCache {
    private static final String KEY = CustomerMessageListCache.class.getName();

    /**
     * Upper bound on how many entries put writes.
     */
    private static final int MAX_LIST_SIZE = 20;

    /**
     * 获取缓存
     */
    public static void get(Handler handler, Callback<List<CustomerMessageListData.ListBean>> callback, Context context, String customer_id)
    {
        DiskCacheHelper.getGson(
                KEY + customer_id,
                new TypeToken<List<CustomerMessageListData.ListBean>>() {},
                handler,
                callback,
                context);
    }

    /**
     * 设置缓存
     */
    public static void put(List<CustomerMessageListData.ListBean> list, Context context, String customer_id)
    {
        List<CustomerMessageListData.ListBean> data = list;
        // Keeps only the last 20 entries: for a list of 35, subList(15, 35) is written. subList is
        // a view of the caller's list, not a copy.
        if (list.size() > MAX_LIST_SIZE) {
            data = list.subList(list.size() - MAX_LIST_SIZE, list.size());//最新的消息
        }
        DiskCacheHelper.putGson(
                KEY + customer_id,
                data,
                new TypeToken<List<CustomerMessageListData.ListBean>>() {},
                context);
    }
}
