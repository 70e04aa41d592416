/*
 * Implementers expose their SwipeBackLayout, switch swipe-back on or off, and scroll to finish.
 */
package com.torterex.kewuyou.component.swipeBackLayout.app;

import com.torterex.kewuyou.component.swipeBackLayout.SwipeBackLayout;

public interface SwipeBackActivityBase {
	SwipeBackLayout getSwipeBackLayout();

	void setSwipeBackEnable(boolean enable);

	void scrollToFinishActivity();

}
