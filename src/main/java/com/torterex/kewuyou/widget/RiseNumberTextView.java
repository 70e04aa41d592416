/*
 * Animates the shown number from 0 to a target with a ValueAnimator. withNumber stores the target
 * and chooses the format, and setDuration stores the length. start builds a new animator each
 * time: its update callback writes each frame's value through show, and its end callback writes
 * the exact target and then tells the EndListener.
 */
package com.torterex.kewuyou.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * TextView that counts up from 0 to a number: set the number with withNumber, optionally the
 * duration, then start(). An int is shown as a whole number, a float with two decimals (amounts of
 * money).
 */
public class RiseNumberTextView extends AppCompatTextView implements RiseNumberBase {

    private static final int TYPE_INT = 0;
    private static final int TYPE_FLOAT = 1;

    /**
     * Target for both kinds; an int is stored as a float, and mType picks the format.
     */
    private float mNumber;
    private int mType = TYPE_INT;
    private long mDuration = 1000L;
    private EndListener mEndListener;
    /**
     * Current count, kept so start and detach can stop it.
     */
    private ValueAnimator mAnimator;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public RiseNumberTextView withNumber(int number) {
        mNumber = number;
        mType = TYPE_INT;
        return this;
    }

    @Override
    public RiseNumberTextView withNumber(float number) {
        mNumber = number;
        mType = TYPE_FLOAT;
        return this;
    }

    @Override
    public RiseNumberTextView setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    @Override
    public void setOnEnd(EndListener endListener) {
        mEndListener = endListener;
    }

    /**
     * Starts counting from 0; a running count is replaced by the new one.
     */
    @Override
    public void start() {
        if (mAnimator != null) {
            // Listeners are removed before cancel so the old count's end callback neither
            // overwrites the text nor calls the EndListener.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        // A negative target counts down from 0 to it.
        mAnimator = ValueAnimator.ofFloat(0f, mNumber);
        mAnimator.setDuration(mDuration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                show((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // the last frame shows the exact number
                show(mNumber);
                if (mEndListener != null) {
                    mEndListener.onEndFinish();
                }
            }
        });
        mAnimator.start();
    }

    private void show(float value) {
        if (mType == TYPE_INT) {
            // Rounds to the nearest whole number, so 41.6 shows 42.
            setText(String.valueOf(Math.round(value)));
        } else {
            // Locale.US keeps a dot as the decimal separator; 3.5 shows 3.50.
            setText(String.format(Locale.US, "%.2f", value));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // end() jumps to the final value and runs the end callback, so the text and the listener
        // still see the finish when the view leaves the window mid-count.
        if (mAnimator != null && mAnimator.isRunning()) {
            mAnimator.end();
        }
    }

    /**
     * 动画结束接口
     */
    public interface EndListener {
        /**
         * Called after a count ends normally or is ended on detach, but not for a count replaced
         * by a new start.
         */
        void onEndFinish();
    }
}
