/*
 * Stand-in for the expandable-layout library (com.github.aakira.expandablelayout), which no
 * registry serves: the stages of an expand or collapse.
 */
package com.github.aakira.expandablelayout;

public interface ExpandableLayoutListener {

    void onAnimationStart();

    void onAnimationEnd();

    void onPreOpen();

    void onPreClose();

    void onOpened();

    void onClosed();
}
