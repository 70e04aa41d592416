/*
 * Stand-in for the bubbleview library (com.cpiz.android.bubbleview), which no registry serves:
 * a PopupWindow showing its content view as a bubble beside an anchor view (below it for an Up
 * arrow, to its left for a Right arrow), closed on a touch inside, a touch outside or after a
 * delay, as set.
 */
package com.cpiz.android.bubbleview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {

    private final BubbleStyle bubbleView;
    private boolean cancelOnTouch;
    private long cancelLater;

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (isShowing()) {
                dismiss();
            }
        }
    };

    public BubblePopupWindow(View contentView, BubbleStyle bubbleView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.bubbleView = bubbleView;
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (cancelOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public void setCancelOnTouch(boolean cancel) {
        this.cancelOnTouch = cancel;
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setOutsideTouchable(cancel);
    }

    /** Closes the bubble this many milliseconds after it is shown; 0 keeps it open. */
    public void setCancelOnLater(long delay) {
        this.cancelLater = delay;
    }

    public void showArrowTo(View anchor, BubbleStyle.ArrowDirection direction) {
        bubbleView.setArrowDirection(direction);
        View content = getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x;
        int y;
        if (direction == BubbleStyle.ArrowDirection.Right) {
            x = location[0] - width;
            y = location[1] + (anchor.getHeight() - height) / 2;
        } else {
            x = location[0] + (anchor.getWidth() - width) / 2;
            y = location[1] + anchor.getHeight();
        }
        showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        content.removeCallbacks(dismissTask);
        if (cancelLater > 0) {
            content.postDelayed(dismissTask, cancelLater);
        }
    }

    @Override
    public void dismiss() {
        View content = getContentView();
        if (content != null) {
            content.removeCallbacks(dismissTask);
        }
        super.dismiss();
    }
}
