/*
 * Reads and writes one ProductCateData object in the disk cache through DiskCacheHelper's Gson
 * methods, under a single fixed key. A read hands its Handler and Callback on to DiskCacheHelper,
 * which delivers the value.
 */
package com.torterex.kewuyou.modules.productManage.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class ProductCateDataCache {
    /**
     * This uses the simple name, not the full one. Changing it leaves data stored under the old
     * key unread.
     */
    public static final String KEY = ProductCateData.class.getSimpleName();

    public static void get(Handler handler, Callback<ProductCateData> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<ProductCateData>() {
        }, handler, callback, context);
    }

    /**
     * Each put replaces the whole stored object under the one key, with no size limit.
     */
    public static void put(ProductCateData list, Context context) {
        DiskCacheHelper.putGson(KEY, list, new TypeToken<ProductCateData>() {
        }, context);
    }
}
