/*
 * Declares a single factory hook that builds a View from a tag name, context and attributes.
 */
package com.torterex.kewuyou.component.autoLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Create own views
 */
public interface ViewCreator {
    View create(String tagName, Context context, AttributeSet attrs);
}
