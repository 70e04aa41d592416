/*
 * Saves the home message list to the disk cache as Gson JSON under a key made from the class name,
 * and reads it back through DiskCacheHelper with a Handler and a Callback. A write keeps at most
 * the first 20 messages.
 */
package com.torterex.kewuyou.modules.main.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.main.info.MessageListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

public class HomeMessageListCache {
    private static final int MAX_LIST_SIZE = 20;
    private static final String KEY = HomeMessageListCache.class.getName();

    public static void get(Handler handler, Callback<List<MessageListData.MessagelistBean>> callback, Context context) {
        // The anonymous TypeToken subclass keeps the List<MessagelistBean> type, which Gson needs
        // to rebuild the messages.
        DiskCacheHelper.getGson(KEY, new TypeToken<List<MessageListData.MessagelistBean>>() {
        }, handler, callback, context);
    }

    public static void put(List<MessageListData.MessagelistBean> messageList, Context context) {
        // Example: 30 messages are cut to subList(0, 20), a view of the first 20. Shorter lists
        // are stored as given.
        List<MessageListData.MessagelistBean> list = messageList.size() > MAX_LIST_SIZE ? messageList.subList(0, MAX_LIST_SIZE)
                : messageList;
        DiskCacheHelper.putGson(KEY, list, new TypeToken<List<MessageListData.MessagelistBean>>() {
        }, context);
    }

}
