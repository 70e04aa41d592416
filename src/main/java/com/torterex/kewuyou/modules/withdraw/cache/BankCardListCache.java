/*
 * Persists the bank card list as one BankCardListData entry under a fixed key, reading and writing
 * it through DiskCacheHelper with a Gson type token.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.withdraw.bean.BankCardListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class BankCardListCache {

    /**
     * Shared by get and put, so each put overwrites the previously saved card list.
     */
    public static final String KEY = BankCardListCache.class.getSimpleName();

    public static void get(Handler handler, Callback<BankCardListData> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<BankCardListData>() {
                }, handler, callback, context);
    }

    public static void put(BankCardListData bankList, Context context) {
        DiskCacheHelper.putGson(KEY, bankList, new TypeToken<BankCardListData>() {
                }, context);
    }

}
