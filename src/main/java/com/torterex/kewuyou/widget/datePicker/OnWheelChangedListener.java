package com.torterex.kewuyou.widget.datePicker;

/**
 * Wheel changed listener interface.
 * <p>The onChanged() method is called whenever current wheel positions is changed:
 * <li> New Wheel position is set
 * <li> Wheel view is scrolled
 */
public interface OnWheelChangedListener {

    /**
     * 滚轮滑动
     *
     * @param wheel     滚动的滚轮
     * @param oldValue  旧的位置
     * @param newValue  新的位置
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
