package com.torterex.kewuyou.widget.datePicker.adapter;

/**
 * Items of a WheelView: how many there are and the text of each.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);

    /**
     * Horizontal gravity of the item text (Gravity.CENTER_HORIZONTAL, LEFT or RIGHT).
     */
    int getTextGravity();
}
