package com.torterex.kewuyou.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Separates the cards of a vertical list: a space of the given size in dp above the first card and
 * below every card.
 */
public class TopBottomSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpaceDp;

    public TopBottomSpaceItemDecoration(int spaceDp) {
        mSpaceDp = spaceDp;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int space = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mSpaceDp,
                view.getResources().getDisplayMetrics()));
        int top = parent.getChildAdapterPosition(view) == 0 ? space : 0;
        outRect.set(0, top, 0, space);
    }
}
