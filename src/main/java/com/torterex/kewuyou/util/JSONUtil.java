/*
 * Reads a string field from a JSONObject, returning an empty string instead of throwing when the
 * key is absent.
 */
package com.torterex.kewuyou.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    public static String getStringOrDefault(JSONObject object, String key) {
        String result = "";
        try {
            result = object.getString(key);
        } catch (JSONException e) {
            // 键不存在时返回空字符串
        }

        return result;
    }
}
