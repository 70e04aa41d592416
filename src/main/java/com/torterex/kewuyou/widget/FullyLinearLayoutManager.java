package com.torterex.kewuyou.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * Vertical LinearLayoutManager for a list placed inside a scrolling parent (a ScrollView or a row
 * of another list): the RecyclerView measures to the full height of all its rows (wrap_content
 * under an unbounded height), so every row is shown and the parent does the scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    /**
     * Auto-measure: the RecyclerView takes the height of the rows that are laid out.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    /**
     * An unbounded height counts as 0, so the layout is infinite and lays out every row (since SDK 23
     * RecyclerView keeps the unbounded spec's size hint, and the rows would stop at that height).
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
