/*
 * Linear list divider: getItemOffsets leaves room after every item except the last, and onDraw
 * fills that room with a rectangle spanning the list's padded width or height. The last item is
 * found by comparing a child's adapter position with the state's item count.
 */
package com.torterex.kewuyou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torterex.kewuyou.R;

/**
 * Draws a thin divider line between the rows of a linear list. The orientation is that of the
 * list: VERTICAL_LIST (1, the same value as LinearLayoutManager.VERTICAL) draws a horizontal line
 * under each row, HORIZONTAL_LIST (0) a vertical line right of each column. No line follows the
 * last item.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = 0;
    public static final int VERTICAL_LIST = 1;

    private final int mOrientation;
    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerItemDecoration(Context context, int orientation) {
        // Only the two constants are accepted; any other value fails at construction instead of
        // silently drawing nothing.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation " + orientation);
        }
        mOrientation = orientation;
        // Same size and colour resources as the grid decoration.
        mSize = context.getResources().getDimensionPixelSize(R.dimen.widget_divider_size);
        mPaint.setColor(context.getResources().getColor(R.color.widget_divider));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mSize);
        } else {
            outRect.set(0, 0, mSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == VERTICAL_LIST) {
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Adding the child's translation keeps the line with its row while the row is
                // animated.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + mSize, mPaint);
            } else {
                int top = parent.getPaddingTop();
                // A vertical line spans the list's padded height, independent of the child's own
                // height.
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                c.drawRect(left, top, left + mSize, bottom, mPaint);
            }
        }
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position, e.g. one being removed, is not treated as last and
        // still gets a divider; with 5 items only position 4 is last.
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
