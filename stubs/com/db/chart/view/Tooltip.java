/*
 * Stand-in for the WilliamChart 2.x chart library (com.db.chart), which no registry serves:
 * the tooltip view built from a layout with a value TextView, and its enter and exit animations.
 */
package com.db.chart.view;

import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Tooltip extends RelativeLayout {

    private final TextView valueView;
    private PropertyValuesHolder[] enterAnimation;
    private PropertyValuesHolder[] exitAnimation;

    public Tooltip(Context context, int layoutId, int valueId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        valueView = (TextView) findViewById(valueId);
    }

    public void setEnterAnimation(PropertyValuesHolder... values) {
        enterAnimation = values;
    }

    public void setExitAnimation(PropertyValuesHolder... values) {
        exitAnimation = values;
    }
}
