/*
 * Stand-in for the WilliamChart 2.x chart library (com.db.chart), which no registry serves:
 * the line chart view; ChartView draws the lines and dots of its LineSets.
 */
package com.db.chart.view;

import android.content.Context;
import android.util.AttributeSet;

public class LineChartView extends ChartView {

    public LineChartView(Context context) {
        super(context);
    }

    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
