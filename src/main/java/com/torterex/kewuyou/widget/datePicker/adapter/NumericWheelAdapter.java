package com.torterex.kewuyou.widget.datePicker.adapter;

import android.content.Context;
import android.view.Gravity;

import java.util.Locale;

/**
 * Wheel items for the whole numbers from min to max, each written with a format (e.g. "%02d") and
 * followed by a label (e.g. "月").
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    protected final Context mContext;
    private final int mMin;
    private final int mMax;
    private final String mFormat;
    private String mLabel = "";
    private int mTextGravity = Gravity.CENTER_HORIZONTAL;

    public NumericWheelAdapter(Context context, int min, int max, String format) {
        mContext = context;
        mMin = min;
        mMax = max;
        mFormat = format;
    }

    public int getMinValue() {
        return mMin;
    }

    /**
     * The number of the item at index.
     */
    public int getValue(int index) {
        return mMin + index;
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, mMax - mMin + 1);
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = getValue(index);
        String text = mFormat != null ? String.format(Locale.US, mFormat, value) : Integer.toString(value);
        return text + mLabel;
    }

    public void setLabel(String label) {
        mLabel = label == null ? "" : label;
    }

    public void setTextGravity(int gravity) {
        mTextGravity = gravity;
    }

    @Override
    public int getTextGravity() {
        return mTextGravity;
    }
}
