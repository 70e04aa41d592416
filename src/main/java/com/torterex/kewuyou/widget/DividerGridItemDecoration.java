/*
 * Grid decoration: getItemOffsets reserves a divider-sized strip on the right and bottom of each
 * cell, and onDraw fills those strips with rectangles. Column and row come from the adapter
 * position and span count alone, so every item is taken to fill one span. Children without an
 * adapter position get no offset and no lines.
 */
package com.torterex.kewuyou.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.torterex.kewuyou.R;

/**
 * Draws the grid lines between the cells of a grid list: a line right of every cell except in the
 * last column, and a line under every cell except in the last row.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels, used both as the offset and as the line width.
     */
    private final int mSize;
    private final Paint mPaint = new Paint();

    public DividerGridItemDecoration(Context context) {
        mSize = context.getResources().getDimensionPixelSize(R.dimen.widget_divider_size);
        mPaint.setColor(context.getResources().getColor(R.color.widget_divider));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = spanCount(parent);
        int count = state.getItemCount();
        outRect.set(0, 0,
                isLastColumn(position, spanCount) ? 0 : mSize,
                isLastRow(position, spanCount, count) ? 0 : mSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int spanCount = spanCount(parent);
        int count = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (!isLastRow(position, spanCount, count)) {
                int left = child.getLeft() - params.leftMargin;
                // The bottom line runs mSize past the cell's right edge, covering the corner where
                // it meets the vertical line.
                int right = child.getRight() + params.rightMargin + mSize;
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(left, top, right, top + mSize, mPaint);
            }
            if (!isLastColumn(position, spanCount)) {
                int top = child.getTop() - params.topMargin;
                int bottom = child.getBottom() + params.bottomMargin;
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, top, left + mSize, bottom, mPaint);
            }
        }
    }

    private static int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as one column, so every cell is in the last column and
        // only bottom lines are drawn.
        return 1;
    }

    private static boolean isLastColumn(int position, int spanCount) {
        // With 3 spans, positions 2, 5 and 8 end their rows.
        return (position + 1) % spanCount == 0;
    }

    private static boolean isLastRow(int position, int spanCount, int count) {
        // Row count rounded up: 7 items in 3 spans give 3 rows, so positions 6 to 8 form the last
        // row and position 6 gets no bottom line.
        int rows = (count + spanCount - 1) / spanCount;
        return position / spanCount == rows - 1;
    }
}
