/*
 * Saves and loads a single TagListData object on disk as Gson under the key TagListDataCache. get
 * reports the stored value through a callback, together with a Handler, and put replaces what is
 * stored.
 */
package com.torterex.kewuyou.modules.tag.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.tag.bean.TagListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class TagListDataCache {
    public static final String KEY = TagListDataCache.class.getSimpleName();

    public static void get(Handler handler, Callback<TagListData> callback, Context context) {
        DiskCacheHelper.getGson(KEY, new TypeToken<TagListData>() {
        }, handler, callback, context);
    }

    public static void put(TagListData customerData, Context context) {
        DiskCacheHelper.putGson(KEY, customerData, new TypeToken<TagListData>() {
        }, context);
    }
}
