package com.torterex.kewuyou.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.torterex.kewuyou.KwyApplication;

/**
 * 应用配置，存在一个 SharedPreferences 文件里。值的类型由传入的值（或默认值）决定。
 */
public class SPUtils {
    private static final String FILE_NAME = "kwy_config";

    private SPUtils() {
    }

    private static SharedPreferences getSharedPreferences() {
        return KwyApplication.getAppContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存：String、Integer、Boolean、Float、Long 按原类型保存，其它按 toString() 保存；null 删除该键
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 读取：按默认值的类型读取，没有该键时返回默认值
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getSharedPreferences();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else {
            return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
    }
}
