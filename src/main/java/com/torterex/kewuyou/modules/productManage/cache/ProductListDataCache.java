/*
 * Stores the product list in the disk cache under one key taken from the full class name. A write
 * keeps at most the first 20 entries. A read hands its Handler and Callback on to DiskCacheHelper,
 * which delivers the list.
 */
package com.torterex.kewuyou.modules.productManage.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.productManage.bean.Product;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

public class ProductListDataCache {
    private static final int MAX_LIST_SIZE = 20;
    private static final String KEY = ProductListDataCache.class.getName();

    public static void get(Handler handler, Callback<List<Product>> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<List<Product>>() {
        }, handler, callback, context);
    }

    /**
     * The list must not be null. With 25 products, subList(0, 20) stores indices 0 to 19; a list
     * of 20 or fewer is stored whole.
     */
    public static void put(List<Product> list, Context context) {
        // 最多存20个
        List<Product> cacheList = list.size() > MAX_LIST_SIZE ? list.subList(0, MAX_LIST_SIZE) : list;
        DiskCacheHelper.putGson(KEY, cacheList, new TypeToken<List<Product>>() {
        }, context);
    }
}
