/*
 * Default item animator with change animations turned off, so updated items are rebound without
 * the change animation.
 */
package com.torterex.kewuyou.widget;

import android.support.v7.widget.DefaultItemAnimator;

public class NoChangeAnimationItemAnimator extends DefaultItemAnimator {
    public NoChangeAnimationItemAnimator() {
        super();
        setSupportsChangeAnimations(false);
    }
}
