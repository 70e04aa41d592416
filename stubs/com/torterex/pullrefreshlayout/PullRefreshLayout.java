/*
 * Stand-in for the maker's pull-to-refresh library com.torterex.pullrefreshlayout, which no
 * registry serves: a layout wrapping one scrolling child. Pulling the child down from its top past
 * a threshold shows a spinning ring and calls OnRefreshListener.onRefresh(); setRefreshing(false)
 * puts the child back. Written from its callers (base/BaseRefreshFragment, base/BaseListFragment,
 * base/BaseStickyListFragment, fragment/SurveyFragment).
 */
package com.torterex.pullrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public class PullRefreshLayout extends ViewGroup {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int INDICATOR_COLOR = 0xFF4FC3F7;

    private final int mTouchSlop;
    private final int mRefreshDistance;
    private final int mMaxDragDistance;
    private final float mRingRadius;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRingBounds = new RectF();

    private View mTarget;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private int mActivePointerId = -1;
    private float mInitialDownY;
    private float mInitialMotionY;
    private int mOffset;
    private ValueAnimator mOffsetAnimator;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshDistance = (int) (64 * density);
        mMaxDragDistance = (int) (120 * density);
        mRingRadius = 10 * density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(3 * density);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRingPaint.setColor(INDICATOR_COLOR);
    }

    /**
     * Chooses the look of the indicator. The stand-in draws the same spinning ring for every
     * style.
     */
    public void setRefreshStyle(int type) {
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows or hides the refreshing indicator. Only a pull gesture calls the listener.
     */
    public void setRefreshing(boolean refreshing) {
        if (mRefreshing == refreshing) {
            return;
        }
        mRefreshing = refreshing;
        animateOffsetTo(refreshing ? mRefreshDistance : 0);
    }

    private View getTarget() {
        if (mTarget == null && getChildCount() > 0) {
            mTarget = getChildAt(0);
        }
        return mTarget;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View target = getTarget();
        if (target == null) {
            return;
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        target.layout(left, top, left + target.getMeasuredWidth(), top + target.getMeasuredHeight());
    }

    private boolean canChildScrollUp() {
        View target = getTarget();
        return target != null && target.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || getTarget() == null || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                startDragIfPulled(ev.getY(index));
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing || getTarget() == null || canChildScrollUp()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActivePointerId = ev.getPointerId(0);
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int index = ev.findPointerIndex(mActivePointerId);
                if (index < 0) {
                    return false;
                }
                float y = ev.getY(index);
                startDragIfPulled(y);
                if (mIsBeingDragged) {
                    float pulled = (y - mInitialMotionY) * DRAG_RATE;
                    setOffset((int) Math.max(0, Math.min(pulled, mMaxDragDistance)));
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = ev.getActionIndex();
                mActivePointerId = ev.getPointerId(index);
                mInitialMotionY = ev.getY(index) - mOffset / DRAG_RATE;
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                boolean release = mIsBeingDragged && ev.getActionMasked() == MotionEvent.ACTION_UP;
                mIsBeingDragged = false;
                mActivePointerId = -1;
                if (release && mOffset >= mRefreshDistance) {
                    mRefreshing = true;
                    animateOffsetTo(mRefreshDistance);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    animateOffsetTo(0);
                }
                return false;
            }
            default:
                return true;
        }
    }

    private void startDragIfPulled(float y) {
        if (!mIsBeingDragged && y - mInitialDownY > mTouchSlop) {
            mIsBeingDragged = true;
            mInitialMotionY = mInitialDownY + mTouchSlop;
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int index = ev.getActionIndex();
        if (ev.getPointerId(index) == mActivePointerId) {
            int newIndex = index == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newIndex);
            mInitialMotionY = ev.getY(newIndex) - mOffset / DRAG_RATE;
        }
    }

    private void setOffset(int offset) {
        View target = getTarget();
        if (target == null) {
            mOffset = offset;
            return;
        }
        target.offsetTopAndBottom(offset - mOffset);
        mOffset = offset;
        invalidate();
    }

    private void animateOffsetTo(int offset) {
        if (mOffsetAnimator != null) {
            mOffsetAnimator.cancel();
        }
        mOffsetAnimator = ValueAnimator.ofInt(mOffset, offset);
        mOffsetAnimator.setDuration(200);
        mOffsetAnimator.setInterpolator(new DecelerateInterpolator());
        mOffsetAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mOffsetAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mOffset <= 0 && !mRefreshing) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getPaddingTop() + mOffset / 2f;
        mRingBounds.set(cx - mRingRadius, cy - mRingRadius, cx + mRingRadius, cy + mRingRadius);
        if (mRefreshing) {
            float start = (SystemClock.uptimeMillis() % 1000) * 360f / 1000f;
            canvas.drawArc(mRingBounds, start, 270, false, mRingPaint);
            postInvalidateOnAnimation();
        } else {
            float sweep = Math.min(1f, mOffset / (float) mRefreshDistance) * 300f;
            canvas.drawArc(mRingBounds, -90, sweep, false, mRingPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mOffsetAnimator != null) {
            mOffsetAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
