/*
 * Saves one WithdrawData.ListBean on disk as Gson under a fixed key. get hands it back
 * asynchronously to a callback through the given Handler, and clear removes the stored entry.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class MyWithdrawWayCache {
    /**
     * A single fixed key, so each put overwrites the one stored entry.
     */
    public static final String KEY = MyWithdrawWayCache.class.getName();

    public static void get(Handler handler, Callback<WithdrawData.ListBean> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<WithdrawData.ListBean>() {}, handler, callback, context);
    }

    public static void put(WithdrawData.ListBean value, Context context) {
        DiskCacheHelper.putGson(KEY, value, new TypeToken<WithdrawData.ListBean>() {}, context);
    }

    public static void clear(Context context) {
        DiskCacheHelper.remove(KEY, context);
    }
}
