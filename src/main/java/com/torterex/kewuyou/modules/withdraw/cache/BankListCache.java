/*
 * Saves and reads one BankListData entry on disk under a fixed key, converting it with Gson
 * through DiskCacheHelper.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.withdraw.bean.BankListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class BankListCache {
    /**
     * The simple class name serves as the key for both methods, so each put replaces the single
     * stored bank list.
     */
    public static final String KEY = BankListCache.class.getSimpleName();

    public static void get(Handler handler, Callback<BankListData> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<BankListData>() {
                }, handler, callback, context);
    }

    public static void put(BankListData data, Context context) {
        DiskCacheHelper.putGson(KEY, data, new TypeToken<BankListData>() {
                }, context);
    }

}
