/*
 * Stand-in for the WilliamChart 2.x chart library (com.db.chart), which no registry serves:
 * a plain line chart View. show() draws the added LineSets on the canvas: Y labels from the axis
 * border values, X labels under the points, the grid, the axes, each set's line and its dots;
 * show(Animation) lets the points rise from the bottom and then runs the end action; reset()
 * clears the data. Tooltips are kept but the stand-in never pops one up.
 */
package com.db.chart.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.db.chart.Tools;
import com.db.chart.model.LineSet;
import com.db.chart.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {

    public enum GridType {
        NONE, VERTICAL
    }

    private final List<LineSet> data = new ArrayList<>();
    private Tooltip tooltip;
    private float borderSpacing;
    private boolean hasBorderValues;
    private int minValue;
    private int maxValue;
    private int step;
    private AxisController.LabelPosition xLabels = AxisController.LabelPosition.OUTSIDE;
    private AxisController.LabelPosition yLabels = AxisController.LabelPosition.OUTSIDE;
    private boolean xAxis = true;
    private boolean yAxis = true;
    private GridType gridType = GridType.NONE;
    private Paint gridPaint;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean shown;
    /** 0..1: how far the points have risen from the bottom; 1 when not animating. */
    private float progress = 1f;
    private ValueAnimator animator;

    public ChartView(Context context) {
        super(context);
        init();
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextSize(Tools.fromDpToPx(12));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addData(LineSet set) {
        data.add(set);
    }

    public void setTooltips(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /** Tooltips are never popped up by the stand-in, so there is none on screen to take down. */
    public void dismissAllTooltips() {
    }

    public ChartView setBorderSpacing(float spacing) {
        this.borderSpacing = spacing;
        return this;
    }

    public ChartView setAxisBorderValues(int minValue, int maxValue, int step) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.hasBorderValues = true;
        return this;
    }

    public ChartView setXLabels(AxisController.LabelPosition position) {
        this.xLabels = position;
        return this;
    }

    public ChartView setYLabels(AxisController.LabelPosition position) {
        this.yLabels = position;
        return this;
    }

    public ChartView setLabelsColor(int color) {
        labelPaint.setColor(color);
        return this;
    }

    public ChartView setXAxis(boolean hasAxis) {
        this.xAxis = hasAxis;
        return this;
    }

    public ChartView setYAxis(boolean hasAxis) {
        this.yAxis = hasAxis;
        return this;
    }

    public ChartView setGrid(GridType type, Paint paint) {
        this.gridType = type;
        this.gridPaint = paint;
        return this;
    }

    public void show() {
        cancelAnimation();
        progress = 1f;
        shown = true;
        invalidate();
    }

    public void show(Animation animation) {
        cancelAnimation();
        shown = true;
        progress = 0f;
        final Runnable endAction = animation.getEndAction();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(animation.getDuration());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                progress = (Float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                progress = 1f;
                invalidate();
                if (!cancelled && endAction != null) {
                    endAction.run();
                }
            }
        });
        animator.start();
    }

    /** Removes the data and tooltip; the chart is blank until data is added and shown again. */
    public void reset() {
        cancelAnimation();
        data.clear();
        tooltip = null;
        shown = false;
        progress = 1f;
        invalidate();
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || data.isEmpty()) {
            return;
        }
        int points = data.get(0).size();
        if (points == 0) {
            return;
        }

        // Axis range: the border values when set, else 0 to the largest value.
        float min = minValue;
        float max = maxValue;
        if (!hasBorderValues) {
            min = 0;
            max = 0;
            for (LineSet set : data) {
                for (int i = 0; i < set.size(); i++) {
                    max = Math.max(max, set.getValue(i));
                    min = Math.min(min, set.getValue(i));
                }
            }
        }
        if (max <= min) {
            max = min + 1;
        }

        // Y labels: min, min + step, ... up to max (just the two ends when the step is not positive).
        List<Float> yValues = new ArrayList<>();
        if (hasBorderValues && step > 0) {
            for (long v = minValue; v <= maxValue; v += step) {
                yValues.add((float) v);
            }
        } else {
            yValues.add(min);
            yValues.add(max);
        }

        Paint.FontMetrics fm = labelPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float yLabelWidth = 0;
        boolean drawYLabels = yLabels != AxisController.LabelPosition.NONE;
        boolean drawXLabels = xLabels != AxisController.LabelPosition.NONE;
        if (drawYLabels) {
            for (Float v : yValues) {
                yLabelWidth = Math.max(yLabelWidth, labelPaint.measureText(formatValue(v)));
            }
        }

        float left = getPaddingLeft() + (drawYLabels ? yLabelWidth + borderSpacing : 0) + borderSpacing;
        float right = getWidth() - getPaddingRight() - borderSpacing;
        float top = getPaddingTop() + textHeight / 2;
        float bottom = getHeight() - getPaddingBottom() - (drawXLabels ? textHeight + borderSpacing : 0);
        if (right <= left || bottom <= top) {
            return;
        }
        float[] xs = new float[points];
        for (int i = 0; i < points; i++) {
            xs[i] = points == 1 ? (left + right) / 2 : left + i * (right - left) / (points - 1);
        }

        if (gridType == GridType.VERTICAL && gridPaint != null) {
            for (float x : xs) {
                canvas.drawLine(x, top, x, bottom, gridPaint);
            }
        }

        if (drawYLabels) {
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            for (Float v : yValues) {
                float y = valueToY(v, min, max, top, bottom);
                canvas.drawText(formatValue(v), left - borderSpacing, y - (fm.ascent + fm.descent) / 2, labelPaint);
            }
        }
        if (drawXLabels) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            LineSet first = data.get(0);
            for (int i = 0; i < points; i++) {
                String label = first.getLabel(i);
                if (label != null && label.length() > 0) {
                    canvas.drawText(label, xs[i], bottom + borderSpacing - fm.ascent, labelPaint);
                }
            }
        }

        if (xAxis) {
            canvas.drawLine(left, bottom, right, bottom, labelPaint);
        }
        if (yAxis) {
            canvas.drawLine(left, top, left, bottom, labelPaint);
        }

        float dotRadius = Tools.fromDpToPx(3);
        for (LineSet set : data) {
            int n = Math.min(set.size(), points);
            Path path = new Path();
            float[] ys = new float[n];
            for (int i = 0; i < n; i++) {
                float risen = min + (set.getValue(i) - min) * progress;
                ys[i] = valueToY(risen, min, max, top, bottom);
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(set.getThickness());
            canvas.drawPath(path, linePaint);
            for (int i = 0; i < n; i++) {
                dotPaint.setStyle(Paint.Style.FILL);
                dotPaint.setColor(set.getDotsColor());
                canvas.drawCircle(xs[i], ys[i], dotRadius, dotPaint);
                if (set.getDotsStrokeThickness() > 0) {
                    dotPaint.setStyle(Paint.Style.STROKE);
                    dotPaint.setStrokeWidth(set.getDotsStrokeThickness());
                    dotPaint.setColor(set.getDotsStrokeColor());
                    canvas.drawCircle(xs[i], ys[i], dotRadius, dotPaint);
                }
            }
        }
    }

    private static float valueToY(float value, float min, float max, float top, float bottom) {
        return bottom - (value - min) / (max - min) * (bottom - top);
    }

    private static String formatValue(float v) {
        return v == (long) v ? String.valueOf((long) v) : String.valueOf(v);
    }
}
