package com.torterex.kewuyou.modules.message.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Product list inside an order bubble of the chat. It only shows the products: it takes no touch
 * events, so a tap anywhere on the bubble reaches the bubble's own click listener (which opens the
 * order), also when the tap lands on a product row.
 */
public class ProductRecyclerView extends RecyclerView {

    public ProductRecyclerView(Context context) {
        super(context);
    }

    public ProductRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Not consumed, so the event goes back to the bubble.
        return false;
    }
}
