/*
 * Draws a vertical wheel of adapter item texts and turns it by touch. mCurrentItem and mOffset
 * together decide what is drawn: the current item sits in the centre band, moved by mOffset
 * pixels. Drags from the GestureDetector and flings run by the Scroller in computeScroll both feed
 * scrollBy, which steps mCurrentItem by one item each time the offset passes half an item height.
 * When a drag is released without a fling, or a fling ends, justify animates the offset back to 0.
 * Changing listeners hear each item step, scrolling listeners hear the start and end of a motion,
 * and clicking listeners hear taps.
 */
package com.torterex.kewuyou.widget.datePicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.torterex.kewuyou.widget.datePicker.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: shows a few items of its adapter with the current one in the middle band.
 * Dragging or flinging turns the wheel, which always comes to rest on an item; tapping an item
 * above or below the band turns it there. A cyclic wheel wraps from the last item to the first.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter mAdapter;
    private int mCurrentItem;
    private boolean mCyclic;
    private int mVisibleItems = DEFAULT_VISIBLE_ITEMS;
    /**
     * Row height in pixels (40dp), fixed at construction; measuring, drawing, tap hit-testing and
     * scrolling all count positions in multiples of it.
     */
    private final int mItemHeight;

    /**
     * How far the items are moved from their resting place, in pixels; positive moves them down.
     */
    private float mOffset;
    /**
     * True from the first drag or fling until the wheel has settled; it keeps the scrolling
     * listeners to one started and one finished call per motion.
     */
    private boolean mScrolling;
    /**
     * Scroller position seen at the previous computeScroll; each fling starts at 0, so the
     * difference to it is the distance moved since the last frame.
     */
    private int mLastFlingY;

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final GestureDetector mGestureDetector;
    private final Scroller mScroller;
    /**
     * Non-null only while the settle animation of justify is running.
     */
    private ValueAnimator mJustifyAnimator;

    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> mClickingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17,
                getResources().getDisplayMetrics()));
        mItemHeight = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics()));
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        // Math.max keeps the band lines at least one pixel thick on screens where 1dp comes out
        // below a pixel.
        mLinePaint.setStrokeWidth(Math.max(1f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics())));
        mScroller = new Scroller(context);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch halts a running fling or settle, so the finger takes over from the
                // offset as it is now.
                stopMotion();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                startScrolling();
                // distanceY is the old position minus the new one, so it is negated: a finger
                // moving down 10px gives -10 here and +10 to the offset, which moves the items
                // down.
                scrollBy(-distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                mLastFlingY = 0;
                // The fling starts at 0 with bounds far out of reach, because computeScroll uses
                // only the change in position, never the position itself.
                mScroller.fling(0, 0, 0, (int) velocityY, 0, 0, -1000000, 1000000);
                // Starts the frame loop in which computeScroll advances the fling.
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Rows between the tap and the centre, rounded. With a 200px view and 40px items,
                // a tap at y=175 gives 75/40=1.875, so 2 rows below; taps within 20px of the
                // centre give 0 and are ignored.
                int rows = Math.round((e.getY() - getHeight() / 2f) / mItemHeight);
                if (rows != 0) {
                    // On a non-cyclic wheel a tap on an empty row past either end gives -1 and is
                    // ignored.
                    int item = indexFor(mCurrentItem + rows);
                    if (item >= 0) {
                        // The jump is immediate, with no animation, and changing listeners are
                        // told before clicking listeners.
                        setCurrentItem(item);
                        for (OnWheelClickedListener listener : mClickingListeners) {
                            listener.onItemClicked(WheelView.this, item);
                        }
                    }
                }
                return true;
            }
        });
    }

    // ---- public API ----

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // The new items start at rest in the centre band.
        mOffset = 0;
        int count = getItemsCount();
        // Keeps the current index inside the new item count; an empty or null adapter gives 0.
        if (mCurrentItem >= count) {
            mCurrentItem = Math.max(0, count - 1);
        }
        // The measured width depends on the item texts, so a new adapter needs a new layout pass.
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return mCyclic;
    }

    public void setVisibleItems(int count) {
        // At least one row, so the measured height is never just the padding.
        mVisibleItems = Math.max(1, count);
        requestLayout();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Turns the wheel to index at once; outside the items it wraps on a cyclic wheel and is
     * clamped otherwise. Changing listeners hear of a real change.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        if (mCyclic) {
            // The double modulo gives a non-negative index even for negative input: with 12 items,
            // -1 becomes -1+12=11 and 11%12=11.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(count - 1, index));
        }
        // The offset is cleared even if the index is unchanged, so a half-turned wheel snaps onto
        // the item.
        mOffset = 0;
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // mCurrentItem is set before notifying, so listeners that call getCurrentItem see the
            // new index.
            notifyChanged(old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.remove(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.add(listener);
    }

    public void removeClickingListener(OnWheelClickedListener listener) {
        mClickingListeners.remove(listener);
    }

    // ---- measuring and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        if (mAdapter != null) {
            // Width is the widest item text plus padding plus half an item height of spare room;
            // every item is measured, so the cost grows with the item count.
            for (int i = 0; i < mAdapter.getItemsCount(); i++) {
                CharSequence text = mAdapter.getItemText(i);
                if (text != null) {
                    width = Math.max(width, Math.round(mTextPaint.measureText(text.toString()))
                            + getPaddingLeft() + getPaddingRight() + mItemHeight / 2);
                }
            }
        }
        // Height shows mVisibleItems whole rows, e.g. 5 × 40dp = 200dp plus padding; resolveSize
        // lets an exact or at-most parent spec override both sizes.
        int height = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The band is centred on the full view height, so padding does not move it.
        float centerY = getHeight() / 2f;
        float bandTop = centerY - mItemHeight / 2f;
        float bandBottom = centerY + mItemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), bandTop, getWidth() - getPaddingRight(), bandTop, mLinePaint);
        canvas.drawLine(getPaddingLeft(), bandBottom, getWidth() - getPaddingRight(), bandBottom, mLinePaint);
        if (mAdapter == null || getItemsCount() == 0) {
            return;
        }
        // One row beyond the visible ones on each side, so items sliding in during a scroll are
        // already drawn: 5 visible rows give half = 3 and rows -3..3.
        int half = mVisibleItems / 2 + 1;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Baseline shift that centres the glyphs vertically on y; ascent is negative, so this is
        // positive.
        float textCenter = -(metrics.ascent + metrics.descent) / 2f;
        for (int row = -half; row <= half; row++) {
            int index = indexFor(mCurrentItem + row);
            if (index < 0) {
                continue;
            }
            CharSequence text = mAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            // Centre of this row's text, moved with the wheel.
            float y = centerY + row * mItemHeight + mOffset;
            // 0 at the centre, 1 at half rows away or further; alpha then falls from 255 to 77.
            // With half 3 and 40px rows at rest, row 1 gives 40/120≈0.333 and alpha round(255 ×
            // 0.767)=196.
            float distance = Math.min(1f, Math.abs(y - centerY) / (mItemHeight * (half)));
            // Only the current item, while it is within half an item of the centre, gets the dark
            // colour; setAlpha must come after setColor, because setColor also resets the alpha.
            mTextPaint.setColor(row == 0 && Math.abs(mOffset) < mItemHeight / 2f
                    ? Color.parseColor("#222222") : Color.parseColor("#888888"));
            mTextPaint.setAlpha(Math.round(255 * (1f - 0.7f * distance)));
            String value = text.toString();
            float textWidth = mTextPaint.measureText(value);
            float x;
            // Left and right gravity align to the padding edges; any other horizontal gravity
            // centres the text on the full view width, padding ignored.
            int gravity = mAdapter.getTextGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (gravity == Gravity.LEFT || gravity == Gravity.START) {
                x = getPaddingLeft();
            } else if (gravity == Gravity.RIGHT || gravity == Gravity.END) {
                x = getWidth() - getPaddingRight() - textWidth;
            } else {
                x = (getWidth() - textWidth) / 2f;
            }
            canvas.drawText(value, x, y + textCenter, mTextPaint);
        }
    }

    // ---- touch and motion ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are consumed without effect while disabled or without an adapter, so they do not
        // pass to views below.
        if (!isEnabled() || mAdapter == null) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Stops a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // The GestureDetector handles ACTION_UP first, so a fling it starts leaves the Scroller
        // running and settling is left to computeScroll; only a plain release settles here.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mScroller.isFinished()) {
            justify();
        }
        // ACTION_UP is reported as handled even when the detector did not use it.
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on every draw; computeScrollOffset is false when no fling is active,
        // and then nothing happens.
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            int delta = y - mLastFlingY;
            mLastFlingY = y;
            if (delta != 0) {
                scrollBy(delta);
            }
            // Also true when scrollBy stopped the fling at an end of a non-cyclic wheel.
            if (mScroller.isFinished()) {
                justify();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    /**
     * Adds dy to the offset, then moves one item for each step past half an item height. With 40px
     * rows, offset 0 and dy=+50: 50>20 gives the previous item and 10; dy=+70 gives two steps and
     * -10.
     */
    private void scrollBy(float dy) {
        mOffset += dy;
        int count = getItemsCount();
        while (mOffset > mItemHeight / 2f) {
            int previous = indexFor(mCurrentItem - 1);
            // At the first item of a non-cyclic wheel the loop stops and the offset is left for
            // the clamp below.
            if (previous < 0) {
                break;
            }
            mOffset -= mItemHeight;
            moveTo(previous);
        }
        while (mOffset < -mItemHeight / 2f) {
            int next = indexFor(mCurrentItem + 1);
            if (next < 0) {
                break;
            }
            mOffset += mItemHeight;
            moveTo(next);
        }
        if (!mCyclic && count > 0) {
            // at either end the wheel gives at most half an item
            float limit = mItemHeight / 2f;
            if (mCurrentItem == 0 && mOffset > limit) {
                mOffset = limit;
                // Reaching an end also stops a running fling, so computeScroll settles the wheel
                // on the next frame.
                mScroller.forceFinished(true);
            }
            if (mCurrentItem == count - 1 && mOffset < -limit) {
                mOffset = -limit;
                mScroller.forceFinished(true);
            }
        }
        invalidate();
    }

    /**
     * Fires once per step, so a fling across many items sends a change for each item passed.
     */
    private void moveTo(int index) {
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            notifyChanged(old, index);
        }
    }

    /**
     * Brings the wheel to rest on the current item.
     */
    private void justify() {
        // Cancelling a running settle runs its end listener, which sets the offset to 0 before the
        // check below.
        if (mJustifyAnimator != null) {
            mJustifyAnimator.cancel();
        }
        // Already at rest, so only the scrolling listeners need telling.
        if (mOffset == 0) {
            finishScrolling();
            return;
        }
        // Slides the offset to 0 in 150 ms with the current item unchanged; scrollBy has kept the
        // offset within half an item.
        mJustifyAnimator = ValueAnimator.ofFloat(mOffset, 0f);
        mJustifyAnimator.setDuration(150);
        mJustifyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffset = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mJustifyAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The exact 0 is set at the end, and scrolling is reported finished only after
                // that.
                mOffset = 0;
                mJustifyAnimator = null;
                invalidate();
                finishScrolling();
            }
        });
        mJustifyAnimator.start();
    }

    private void stopMotion() {
        mScroller.forceFinished(true);
        if (mJustifyAnimator != null) {
            // The listeners are removed before cancel, so the end listener neither zeroes the
            // offset nor reports the motion finished while the finger takes over.
            mJustifyAnimator.removeAllListeners();
            mJustifyAnimator.cancel();
            mJustifyAnimator = null;
        }
    }

    private void startScrolling() {
        if (!mScrolling) {
            mScrolling = true;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (mScrolling) {
            mScrolling = false;
            for (OnWheelScrollListener listener : mScrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }

    private void notifyChanged(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add or remove changing listeners during the
        // callback.
        for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * The item shown at a position counted from the first item, or -1 if none is (non-cyclic
     * wheel past an end).
     */
    private int indexFor(int position) {
        // Examples with 12 items: cyclic position 13 gives 1 and -1 gives 11; non-cyclic position
        // 12 or -1 gives -1.
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        if (mCyclic) {
            return ((position % count) + count) % count;
        }
        return position >= 0 && position < count ? position : -1;
    }
}
