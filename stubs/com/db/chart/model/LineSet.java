/*
 * Stand-in for the WilliamChart 2.x chart library (com.db.chart), which no registry serves:
 * one line series, a label and a value per point, with its line and dot colours and thickness.
 */
package com.db.chart.model;

import android.graphics.Color;

import com.db.chart.Tools;

public class LineSet {

    private final String[] labels;
    private final float[] values;
    private int color = Color.BLACK;
    private float thickness = Tools.fromDpToPx(1);
    private float dotsStrokeThickness = 0;
    private int dotsStrokeColor = Color.BLACK;
    private int dotsColor = Color.BLACK;

    /** One point per label; labels and values must have the same length. */
    public LineSet(String[] labels, float[] values) {
        if (labels.length != values.length) {
            throw new IllegalArgumentException("LineSet: " + labels.length + " labels for " + values.length + " values");
        }
        this.labels = labels.clone();
        this.values = values.clone();
    }

    public LineSet setColor(int color) {
        this.color = color;
        return this;
    }

    public LineSet setThickness(float thickness) {
        this.thickness = thickness;
        return this;
    }

    public LineSet setDotsStrokeThickness(float thickness) {
        this.dotsStrokeThickness = thickness;
        return this;
    }

    public LineSet setDotsStrokeColor(int color) {
        this.dotsStrokeColor = color;
        return this;
    }

    public LineSet setDotsColor(int color) {
        this.dotsColor = color;
        return this;
    }

    public int size() {
        return values.length;
    }

    public String getLabel(int index) {
        return labels[index];
    }

    public float getValue(int index) {
        return values[index];
    }

    public int getColor() {
        return color;
    }

    public float getThickness() {
        return thickness;
    }

    public float getDotsStrokeThickness() {
        return dotsStrokeThickness;
    }

    public int getDotsStrokeColor() {
        return dotsStrokeColor;
    }

    public int getDotsColor() {
        return dotsColor;
    }
}
