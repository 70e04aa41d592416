package com.torterex.kewuyou.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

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
     * Auto-measure lays out every row when the height is unbounded.
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }
}
