/*
 * Stand-in for the WilliamChart 2.x chart library (com.db.chart), which no registry serves:
 * the entry animation of ChartView.show(Animation); the points rise from the bottom over the
 * duration, and the end action runs when they arrive.
 */
package com.db.chart.view.animation;

public class Animation {

    private long duration = 1000;
    private Runnable endAction;

    public Animation setEndAction(Runnable endAction) {
        this.endAction = endAction;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public Runnable getEndAction() {
        return endAction;
    }
}
