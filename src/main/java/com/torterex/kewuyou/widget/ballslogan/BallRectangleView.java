/*
 * Draws and runs a looping wave over five balls, each of which stretches vertically into a rounded
 * bar and shrinks back. One ValueAnimator writes a phase from 0 to 1 into mPhase, and onDraw
 * derives every ball's height from that phase and the ball's index. The attach, detach and
 * visibility callbacks all go through updateAnimation, which keeps exactly one animator while the
 * view is attached and shown and none otherwise. Screens only change the view's visibility.
 */
package com.torterex.kewuyou.widget.ballslogan;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.torterex.kewuyou.R;

/**
 * Loading animation: a row of balls that in turn stretch up into rounded rectangles and shrink back
 * to balls, a wave running from left to right. It runs while the view is shown (attached and
 * visible) and stops when it is hidden, so showing or hiding the view is all a screen does.
 */
public class BallRectangleView extends View {

    /**
     * The same count drives both measuring and drawing, so a change here resizes the view as well.
     */
    private static final int BALL_COUNT = 5;
    /**
     * Length of one full wave in milliseconds.
     */
    private static final long CYCLE = 1000L;

    /**
     * Reused by every onDraw call, as is mRect, so drawing allocates nothing.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mBallSize;
    private final float mGap;
    private ValueAnimator mAnimator;
    /**
     * Current animator value in [0, 1]; it keeps its last value after the animator stops.
     */
    private float mPhase;

    public BallRectangleView(Context context) {
        this(context, null);
    }

    public BallRectangleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BallRectangleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedValue value = new TypedValue();
        // Uses the theme's colorAccent when the theme defines it; otherwise a fixed fallback
        // colour is used.
        int color = context.getTheme().resolveAttribute(R.attr.colorAccent, value, true)
                ? value.data : Color.parseColor("#FF6600");
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        // Kept as float pixels, not rounded, so ball positions stay exact.
        mBallSize = dp(8);
        mGap = dp(6);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Wanted width is five balls and four gaps, which is 5*8 + 4*6 = 64dp plus padding; the
        // height leaves room for a bar three balls tall (24dp). resolveSize still lets an exact or
        // at-most spec from the parent win.
        int width = Math.round(BALL_COUNT * mBallSize + (BALL_COUNT - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = Math.round(mBallSize * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float contentWidth = BALL_COUNT * mBallSize + (BALL_COUNT - 1) * mGap;
        // Centres the row horizontally inside the padding; a view narrower than 64dp gives a
        // negative offset and clips both ends.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Caps the tallest bar at the space inside the padding, so a short view gets a smaller
        // stretch instead of drawing past its edges.
        float maxHeight = Math.min(mBallSize * 3, getHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < BALL_COUNT; i++) {
            // each ball is a quarter cycle behind the one left of it
            float t = (mPhase - i * 0.15f) % 1f;
            // Java's % keeps the dividend's sign, so a negative t is wrapped back into [0, 1). For
            // example, mPhase 0.1 and i = 2 give -0.2, which becomes 0.8, a stretch of (1 - 0.8) *
            // 2 = 0.4 and a height of 8 + 16 * 0.4 = 14.4dp.
            if (t < 0) {
                t += 1f;
            }
            // 0 → ball, 0.5 → tallest rectangle, 1 → ball again
            float stretch = t < 0.5f ? t * 2f : (1f - t) * 2f;
            float height = mBallSize + (maxHeight - mBallSize) * stretch;
            float x = left + i * (mBallSize + mGap);
            mRect.set(x, centerY - height / 2f, x + mBallSize, centerY + height / 2f);
            // A corner radius of half the ball width makes the ends semicircles, so at stretch 0
            // the bar is a full circle.
            canvas.drawRoundRect(mRect, mBallSize / 2f, mBallSize / 2f, mPaint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Runs after super, so isAttachedToWindow already reports true and the animation can
        // start.
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is cancelled before the view leaves the window, so no update listener keeps
        // invalidating a detached view.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * Also called when an ancestor's visibility changes, which is why updateAnimation checks
     * isShown over the whole parent chain instead of this view's own flag.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        // Starts only when the view is both attached and shown. Every other case stops the
        // animation, so a hidden header costs no frames.
        if (ViewCompat.isAttachedToWindow(this) && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        // Visibility and attach callbacks can arrive several times in a row; this guard stops a
        // second animator from being stacked on the first.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(CYCLE);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        // Each frame stores the phase and requests a redraw, so onDraw is the only place that
        // turns the phase into shapes.
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mPhase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // Clearing the field lets the next start build a fresh animator, which begins again at
            // phase 0.
            mAnimator = null;
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
