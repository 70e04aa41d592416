package com.torterex.kewuyou.widget.datePicker.adapter;

import android.content.Context;

/**
 * Day wheel of the statement picker: the numbers min..max, where the first item can instead show a
 * given text (the whole month, e.g. "2016年3月").
 */
public class StatementWheelAdapter extends NumericWheelAdapter {

    private String mDefalutValue;

    public StatementWheelAdapter(Context context, int min, int max, String format) {
        super(context, min, max, format);
    }

    /**
     * Text of item 0; null shows the number.
     */
    public void setDefalutValue(String defalutValue) {
        mDefalutValue = defalutValue;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index == 0 && mDefalutValue != null) {
            return mDefalutValue;
        }
        return super.getItemText(index);
    }
}
