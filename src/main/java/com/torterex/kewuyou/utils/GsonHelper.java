/*
 * Shares one Gson that writes null fields and prefixes output with Gson's non-executable-JSON
 * guard.
 */
package com.torterex.kewuyou.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {
    private static final Gson GSON = new GsonBuilder().serializeNulls().generateNonExecutableJson().create();

    private GsonHelper() {
    }

    public static Gson get() {
        return GSON;
    }
}
