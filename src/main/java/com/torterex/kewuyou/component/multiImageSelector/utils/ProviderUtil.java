/*
 * Builds a FileProvider authority by appending ".provider" to the package name, e.g. "a.b" gives
 * "a.b.provider".
 */
package com.torterex.kewuyou.component.multiImageSelector.utils;

import android.content.Context;

public class ProviderUtil {
    /**
     * 生成FileProviderName
     */
    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }
}
