/*
 * Stand-in for the bubbleview library (com.cpiz.android.bubbleview), which no registry serves:
 * a view drawn as a speech bubble, with the side its arrow points to.
 */
package com.cpiz.android.bubbleview;

public interface BubbleStyle {

    enum ArrowDirection {
        Up, Right
    }

    /** The side the arrow points to; BubblePopupWindow sets it when it shows the bubble. */
    void setArrowDirection(ArrowDirection direction);
}
