/*
 * Converts a dp value to whole pixels using the application's display metrics.
 */
package com.torterex.kewuyou.utils;

import android.content.res.Resources;
import android.util.TypedValue;

import com.torterex.kewuyou.KwyApplication;

public class DpToPxUtils {

    /**
     * dp 转 px
     *
     * @param dpValue
     * @return px值
     */
    public static int dpToPx(float dpValue) {
        Resources r = KwyApplication.getAppContext().getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, r.getDisplayMetrics());
        // The cast truncates: at density 1.5, 3 dp gives 4.5 and returns 4.
        return (int) px;
    }
}
