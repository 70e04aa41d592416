/*
 * Stand-in for the WilliamChart 2.x chart library (com.db.chart), which no registry serves:
 * where an axis draws its labels.
 */
package com.db.chart.view;

public class AxisController {

    public enum LabelPosition {
        NONE, OUTSIDE
    }
}
