package com.torterex.kewuyou.widget.datePicker.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Screen size and unit helpers of the picker dialogs.
 */
public class DisplayUtil {

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWith(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}
