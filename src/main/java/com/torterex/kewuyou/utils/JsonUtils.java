package com.torterex.kewuyou.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * json 获取String
     *
     * @param jsonObject json
     * @param name       key
     * @return
     */
    public static String getString(JSONObject jsonObject, String name) {
        String val = "";
        try {
            val = jsonObject.getString(name);
        } catch (JSONException ignored) {
        }
        return val;
    }

}
