/*
 * Stand-in for the maker's switch library com.torterex.switchbutton, which no registry serves: a
 * CompoundButton that toggles on click and draws itself as a track with a round thumb, the thumb
 * on the right and the track coloured when checked. Its caller (activity/RandomReduceActivity)
 * uses only the inherited setChecked and setOnCheckedChangeListener.
 */
package com.torterex.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class SwitchButton extends CompoundButton {

    private static final int TRACK_ON = 0xFF4CD964;
    private static final int TRACK_OFF = 0xFFE3E3E3;
    private static final int THUMB = 0xFFFFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        float radius = height / 2f;

        mPaint.setColor(isChecked() ? TRACK_ON : TRACK_OFF);
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        float inset = height * 0.08f;
        float thumbRadius = radius - inset;
        float cx = isChecked() ? right - radius : left + radius;
        mPaint.setColor(THUMB);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }
}
