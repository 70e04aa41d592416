package com.torterex.kewuyou.widget.datePicker;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked
 * once or two times ( two times if only one item is visible).
 */
public interface OnWheelClickedListener {
    /**
     * Notifies on wheel item clicked
     *
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
