/*
 * Stores the withdrawal-method data as a single disk-cache entry under the class's simple name,
 * using Gson through DiskCacheHelper. get hands over a Handler so the stored value reaches the
 * callback through it, and put writes a value under the same key.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

/**
 * 提现方式列表
 *
 */
public class  WithdrawWayCache {

    public static final String KEY = WithdrawWayCache.class.getSimpleName();

    public static void get(Handler handler, Callback<WithdrawData> callback,
                           Context context) {
        // An anonymous TypeToken subclass records the type Gson needs to rebuild WithdrawData.
        TypeToken<WithdrawData> type = new TypeToken<WithdrawData>() {
        };
        DiskCacheHelper.getGson(KEY, type, handler, callback, context);
    }

    public static void put(WithdrawData withdrawData, Context context) {
        TypeToken<WithdrawData> type = new TypeToken<WithdrawData>() {
        };
        DiskCacheHelper.putGson(KEY, withdrawData, type, context);
    }
}
