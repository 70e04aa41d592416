/*
 * Stores one AccountData value on disk under a single fixed key and reads it back, delegating to
 * DiskCacheHelper with a Gson type token so the stored form maps back to AccountData.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.withdraw.bean.AccountData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class AccountCache {

    /**
     * Both get and put use this simple class name, so each put replaces the one saved account
     * entry.
     */
    public static final String KEY = AccountCache.class.getSimpleName();

    public static void get(Handler handler, Callback<AccountData> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<AccountData>() {
                }, handler, callback, context);
    }

    public static void put(AccountData accountData, Context context) {
        DiskCacheHelper.putGson(KEY, accountData, new TypeToken<AccountData>() {
                }, context);
    }

}
