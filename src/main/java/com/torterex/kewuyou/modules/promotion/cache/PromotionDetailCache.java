/*
 * Stores one promotion detail per id on disk through DiskCacheHelper as Gson, keyed by the simple
 * class name plus an underscore and the id; get and put with the same id share one entry.
 */
package com.torterex.kewuyou.modules.promotion.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.promotion.bean.PromotionDetailData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class PromotionDetailCache {

    public static final String KEY = PromotionDetailCache.class.getSimpleName();

    public static void get(Handler handler, Callback<PromotionDetailData> callback, Context context, String id) {
        // Id 42 gives the key PromotionDetailCache_42.
        DiskCacheHelper.getGson(KEY + "_" + id, new TypeToken<PromotionDetailData>() {}, handler, callback, context);
    }

    public static void put(PromotionDetailData list, Context context, String id) {
        DiskCacheHelper.putGson(KEY + "_" + id, list, new TypeToken<PromotionDetailData>() {}, context);
    }
}
