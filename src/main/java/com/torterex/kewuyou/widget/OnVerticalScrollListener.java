package com.torterex.kewuyou.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener for a vertical list that calls onScrolledToBottom when a downward scroll reaches
 * the end of the list (the list cannot scroll further down). Screens use it to ask for the next
 * page.
 */
public abstract class OnVerticalScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && (!recyclerView.canScrollVertically(1) || lastItemShown(recyclerView))) {
            onScrolledToBottom();
        }
    }

    private static boolean lastItemShown(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int count = layoutManager.getItemCount();
            return count > 0 && ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == count - 1;
        }
        return false;
    }

    public abstract void onScrolledToBottom();
}
