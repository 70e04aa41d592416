/*
 * Caches one StatementDetail per statement id on disk as Gson. get hands the stored detail back to
 * a callback through the given Handler.
 */
package com.torterex.kewuyou.modules.withdraw.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.withdraw.bean.StatementDetail;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class StatementDetailCache {

    public static final String KEY = StatementDetailCache.class.getSimpleName();

    public static void get(Handler handler, Callback<StatementDetail> callback, Context context, String id) {
        // The key combines the class's simple name and the id, for example
        // "StatementDetailCache_42" for id "42", so each statement has its own entry.
        DiskCacheHelper.getGson(KEY + "_" + id, new TypeToken<StatementDetail>() {}, handler, callback, context);
    }

    public static void put(StatementDetail value, Context context, String id) {
        DiskCacheHelper.putGson(KEY + "_" + id, value, new TypeToken<StatementDetail>() {}, context);
    }

}
