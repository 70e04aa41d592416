/*
 * Stores and reloads one TableListData snapshot in the disk cache as Gson under a fixed key, using
 * DiskCacheHelper for both directions. Reads are asynchronous: the result reaches the callback,
 * with the given Handler passed along to the helper.
 */
package com.torterex.kewuyou.modules.table.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.table.bean.TableListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class TableListDataCache {

    /**
     * The key is the class's simple name, so renaming the class makes earlier cached snapshots
     * unreachable.
     */
    public static final String KEY = TableListDataCache.class.getSimpleName();


    public static void get(Handler handler, Callback<TableListData> callback, Context context){
        DiskCacheHelper.getGson(KEY,new TypeToken<TableListData>(){},
                handler,callback,context);
    }

    public static void put(TableListData data, Context context){
        DiskCacheHelper.putGson(KEY,data,
                new TypeToken<TableListData>(){},
                context);
    }
}
