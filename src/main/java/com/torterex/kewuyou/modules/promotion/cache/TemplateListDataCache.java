/*
 * Keeps one template list on disk through DiskCacheHelper as Gson under the fixed key of the
 * simple class name; each put overwrites that entry, and get returns it through the callback and
 * passes the handler on to DiskCacheHelper.
 */
package com.torterex.kewuyou.modules.promotion.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.promotion.bean.TemplateListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class TemplateListDataCache {

    public static final String KEY = TemplateListDataCache.class.getSimpleName();

    public static void get(Handler handler, Callback<TemplateListData> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<TemplateListData>() {
        }, handler, callback, context);
    }

    public static void put(TemplateListData promotionListData, Context context) {
        DiskCacheHelper.putGson(KEY, promotionListData, new TypeToken<TemplateListData>() {
        }, context);
    }
}
