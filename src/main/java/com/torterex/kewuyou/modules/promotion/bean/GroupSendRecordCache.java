/*
 * Saves and loads a list of CustomerListData.ListBean entries through DiskCacheHelper as Gson
 * data, under one fixed key: this class's full name. get passes a Handler and a callback to the
 * helper instead of returning the list. put stores at most twenty entries.
 */
package com.torterex.kewuyou.modules.promotion.bean;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.main.info.CustomerListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

public class GroupSendRecordCache {
    private static final String KEY = GroupSendRecordCache.class.getName();
    private static final int MAX_LIST_SIZE = 20;

    public static void get(Handler handler, Callback<List<CustomerListData.ListBean>> callback, Context context) {
        TypeToken<List<CustomerListData.ListBean>> token = new TypeToken<List<CustomerListData.ListBean>>() {
        };
        DiskCacheHelper.getGson(KEY, token, handler, callback, context);
    }

    public static void put(List<CustomerListData.ListBean> messageList, Context context) {
        // With 25 entries, only indices 0 to 19 are kept.
        if (messageList.size() > MAX_LIST_SIZE) {
            messageList = messageList.subList(0, MAX_LIST_SIZE);
        }
        TypeToken<List<CustomerListData.ListBean>> token = new TypeToken<List<CustomerListData.ListBean>>() {
        };
        DiskCacheHelper.putGson(KEY, messageList, token, context);
    }
}
