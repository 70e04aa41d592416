/*
 * Stores a single ShopInfo in the disk cache under one fixed key and reads it back. Both
 * directions go through DiskCacheHelper's Gson methods, and reads report their result to a
 * Callback together with the caller's Handler.
 */
package com.torterex.kewuyou.modules.shopManage.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.shopManage.bean.ShopInfo;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

/**
 * 门店信息缓存
 */

public class ShopInfoCache {

    /**
     * The key is the simple class name "ShopInfoCache", so every get and put here works on the
     * same single entry.
     */
    public static final String KEY = ShopInfoCache.class.getSimpleName();

    /**
     * The anonymous TypeToken subclass keeps the type ShopInfo available at runtime for Gson to
     * deserialize the cached value.
     */
    public static void get(Handler handler, Callback<ShopInfo> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<ShopInfo>() {
        }, handler, callback, context);
    }

    public static void put(ShopInfo info, Context context) {
        DiskCacheHelper.putGson(KEY, info, new TypeToken<ShopInfo>() {
        }, context);
    }

}
