package com.torterex.kewuyou.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * NumberPicker over a list of strings: setValues fills it, getCurrentValue returns the string
 * shown. The strings can only be scrolled, not typed.
 */
public class StringPicker extends NumberPicker {

    private String[] mValues = new String[0];

    public StringPicker(Context context) {
        super(context);
        init();
    }

    public StringPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StringPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /**
     * Shows the values and selects the first; null or empty shows one blank entry.
     */
    public void setValues(String[] values) {
        mValues = values == null || values.length == 0 ? new String[]{" "} : values.clone();
        // cleared first, so the old labels are never paired with the new range
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(mValues.length - 1);
        setDisplayedValues(mValues);
        setValue(0);
        setWrapSelectorWheel(false);
    }

    public String[] getValues() {
        return mValues;
    }

    /**
     * The string shown now.
     */
    public String getCurrentValue() {
        int index = getValue();
        return index >= 0 && index < mValues.length ? mValues[index] : null;
    }
}
