/*
 * Reads and writes a single promotion detail through DiskCacheHelper as Gson under one fixed key,
 * the simple class name, so each put replaces the stored detail; get hands it to the callback and
 * passes the handler on to DiskCacheHelper.
 */
package com.torterex.kewuyou.modules.promotion.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.promotion.bean.PromotionDetailData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class PromotionDetailDataCache {

    public static final String KEY = PromotionDetailDataCache.class.getSimpleName();

    public static void get(Handler handler, Callback<PromotionDetailData> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<PromotionDetailData>() {}, handler, callback, context);
    }

    public static void put(PromotionDetailData promotionDetailData, Context context) {
        DiskCacheHelper.putGson(KEY, promotionDetailData, new TypeToken<PromotionDetailData>() {}, context);
    }
}
