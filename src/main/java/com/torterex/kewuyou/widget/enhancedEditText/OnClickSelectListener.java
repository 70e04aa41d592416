package com.torterex.kewuyou.widget.enhancedEditText;

import android.view.View;

/**
 * Tap on an EnhancedEditText that picks its value instead of typing it (a picker dialog or another
 * screen then sets the text).
 */
public interface OnClickSelectListener {
    /**
     * @param view the tapped EnhancedEditText
     */
    void onSelect(View view);
}
