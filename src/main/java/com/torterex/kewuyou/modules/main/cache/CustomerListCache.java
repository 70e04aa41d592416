/*
 * Saves the customer list to the disk cache as Gson JSON under a key made from the class name, and
 * reads it back by passing a Handler and a Callback to DiskCacheHelper. A write keeps at most the
 * first 20 customers.
 */
package com.torterex.kewuyou.modules.main.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.main.info.CustomerListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

public class CustomerListCache {
    private static final int MAX_LIST_SIZE = 20;
    private static final String KEY = CustomerListCache.class.getName();

    public static void get(Handler handler, Callback<List<CustomerListData.ListBean>> callback, Context context) {
        // The anonymous TypeToken subclass keeps the generic element type List<ListBean>, which
        // Gson needs in order to rebuild the beans.
        DiskCacheHelper.getGson(KEY, new TypeToken<List<CustomerListData.ListBean>>() {
        }, handler, callback, context);
    }

    public static void put(List<CustomerListData.ListBean> messageList, Context context) {
        // Example: a list of 25 is cut to subList(0, 20), a view of its first 20 entries. A list
        // of 20 or fewer is stored as given.
        List<CustomerListData.ListBean> list = messageList.size() > MAX_LIST_SIZE ? messageList.subList(0, MAX_LIST_SIZE)
                : messageList;
        DiskCacheHelper.putGson(KEY, list, new TypeToken<List<CustomerListData.ListBean>>() {
        }, context);
    }

}
