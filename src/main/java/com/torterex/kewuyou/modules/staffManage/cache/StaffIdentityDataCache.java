/*
 * Reads and writes the staff identity data as Gson in the disk cache, under a key equal to this
 * class's simple name. get and put use the same key and type, so get reads back the object that
 * put stored. get passes the handler and the callback on to DiskCacheHelper.getGson.
 */
package com.torterex.kewuyou.modules.staffManage.cache;

import android.content.Context;
import android.os.Handler;

import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.modules.staffManage.bean.StaffIdentityData;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.DiskCacheHelper;

public class StaffIdentityDataCache {

    public static final String KEY = StaffIdentityDataCache.class.getSimpleName();


    public static void get(Handler handler, Callback<StaffIdentityData> callback, Context context) {
        // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson knows to
        // build a StaffIdentityData.
        DiskCacheHelper.getGson(KEY, new TypeToken<StaffIdentityData>() {
        }, handler, callback, context);
    }


    public static void put(StaffIdentityData staffIdentityData, Context context) {
        DiskCacheHelper.putGson(KEY, staffIdentityData, new TypeToken<StaffIdentityData>() {
        }, context);
    }
}
