/*
 * Stand-in for the WilliamChart 2.x chart library (com.db.chart), which no registry serves:
 * the dp to pixel conversion the chart screens use for line and dot thickness.
 */
package com.db.chart;

import android.content.res.Resources;

public class Tools {

    /** Converts dp to pixels with the system display density. */
    public static float fromDpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
