/*
 * Keeps one promotion list on disk through DiskCacheHelper as Gson under the fixed key of the
 * simple class name; each put replaces the stored list, and get hands it to the callback and
 * passes the handler on to DiskCacheHelper.
 */
package com.torterex.kewuyou.modules.promotion.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.promotion.bean.PromotionListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class PromotionListDataCache {

    public static final String KEY = PromotionListDataCache.class.getSimpleName();

    public static void get(Handler handler, Callback<PromotionListData> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<PromotionListData>() {}, handler, callback, context);
    }

    public static void put(PromotionListData promotionListData, Context context) {
        DiskCacheHelper.putGson(KEY, promotionListData, new TypeToken<PromotionListData>() {}, context);
    }
}
