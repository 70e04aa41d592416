/*
 * Stores the group-send list on disk as Gson JSON under one fixed key and reads it back
 * asynchronously, keeping only the first 20 entries when storing.
 */
package com.torterex.kewuyou.modules.common.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.common.bean.GroupSendListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

public class GroupSendListCache {
    private final static int MAX_LIST_SIZE = 20;

    private static final String KEY = GroupSendListCache.class.getName();

    public static void get(final Handler handler, final Callback<List<GroupSendListData.ListBean>> callback, Context context) {
        // The anonymous TypeToken subclass keeps the generic type List<ListBean>, which Gson needs
        // to rebuild the elements and which List.class would lose to erasure.
        TypeToken<List<GroupSendListData.ListBean>> token = new TypeToken<List<GroupSendListData.ListBean>>() {
        };
        DiskCacheHelper.getGson(KEY, token, handler, callback, context);
    }

    public static void put(List<GroupSendListData.ListBean> messageList, Context context) {

        // For example, 35 entries keep indices 0 to 19, and subList returns a view backed by the
        // caller's list.
        if (messageList.size() > MAX_LIST_SIZE) {
            messageList = messageList.subList(0, MAX_LIST_SIZE);
        }

        TypeToken<List<GroupSendListData.ListBean>> token = new TypeToken<List<GroupSendListData.ListBean>>() {
        };
        DiskCacheHelper.putGson(KEY, messageList, token, context);
    }
}
