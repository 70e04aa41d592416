/*
 * Reads and writes the staff list data as Gson in the disk cache, under a key equal to this
 * class's simple name. get and put share the key and the type, so get reads back the object that
 * put stored. The handler and the callback are passed on to DiskCacheHelper.getGson.
 */
package com.torterex.kewuyou.modules.staffManage.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.staffManage.bean.StaffListData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class StaffListDataCache {

    public static final String KEY = StaffListDataCache.class.getSimpleName();


    public static void get(Handler handler, Callback<StaffListData> callback, Context context) {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson builds a
        // StaffListData.
        DiskCacheHelper.getGson(KEY, new TypeToken<StaffListData>() {
        }, handler, callback, context);
    }


    public static void put(StaffListData staffListData, Context context) {
        DiskCacheHelper.putGson(KEY, staffListData, new TypeToken<StaffListData>() {
        }, context);
    }
}
