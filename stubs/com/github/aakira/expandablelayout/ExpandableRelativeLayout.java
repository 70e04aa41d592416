/*
 * Stand-in for the expandable-layout library (com.github.aakira.expandablelayout), which no
 * registry serves: a RelativeLayout that starts collapsed (no height) and whose toggle() expands
 * it to its children's height or collapses it again, animating the height over 300 ms and telling
 * the listener each stage. isExpanded() gives the state that the last toggle() is heading to.
 */
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    private static final long DURATION = 300;

    private boolean expanded;
    /** 0 collapsed .. 1 expanded: the share of the children's height shown. */
    private float fraction;
    private ExpandableLayoutListener listener;
    private ValueAnimator animator;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    /**
     * The ael_ attributes, such as ael_expanded, ael_duration and ael_orientation, are not read in
     * this stub, so it always starts collapsed and always animates for 300 ms, unlike the library,
     * which takes these values from XML.
     */
    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        if (animator != null) {
            animator.cancel();
        }
        final boolean opening = expanded;
        animator = ValueAnimator.ofFloat(fraction, opening ? 1f : 0f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                fraction = (Float) a.getAnimatedValue();
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator a) {
                if (listener != null) {
                    listener.onAnimationStart();
                    if (opening) {
                        listener.onPreOpen();
                    } else {
                        listener.onPreClose();
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator a) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (cancelled) {
                    return;
                }
                fraction = opening ? 1f : 0f;
                requestLayout();
                if (listener != null) {
                    if (opening) {
                        listener.onOpened();
                    } else {
                        listener.onClosed();
                    }
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the height is scaled here, so this stub cannot expand horizontally as the library
        // can with ael_orientation.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * fraction));
    }
}
