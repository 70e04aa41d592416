/*
 * Stores one list of product spec entries per product in the disk cache. The key is the full class
 * name, a dot and the product id. A write keeps at most the first 20 entries. A read hands its
 * Handler and Callback on to DiskCacheHelper, which delivers the list.
 */
package com.torterex.kewuyou.modules.productManage.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.productManage.bean.ProductSpecListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

import java.util.List;

public class ProductSpecListCache {
    private static final int MAX_LIST_SIZE = 20;
    private static final String KEY = ProductSpecListCache.class.getName();

    /**
     * Product id "123" gives the key class name plus ".123". A null id becomes "null" in the key
     * through string concatenation.
     */
    public static void get(Handler handler, Callback<List<ProductSpecListData.ListBean>> callback, Context context, String productId) {
        DiskCacheHelper.getGson(KEY + "." + productId, new TypeToken<List<ProductSpecListData.ListBean>>() {
        }, handler, callback, context);
    }

    /**
     * The value is found only by a read that uses the same productId. The list must not be null,
     * and with 30 entries only indices 0 to 19 are stored.
     */
    public static void put(List<ProductSpecListData.ListBean> list, Context context, String productId) {
        // 最多存20个
        List<ProductSpecListData.ListBean> cacheList = (list.size() > MAX_LIST_SIZE) ? list.subList(0, MAX_LIST_SIZE) : list;
        DiskCacheHelper.putGson(KEY + "." + productId, cacheList, new TypeToken<List<ProductSpecListData.ListBean>>() {
        }, context);
    }
}
