package com.torterex.kewuyou.widget;

/**
 * A chained setup: the number and duration setters return the view itself, and start() runs the
 * animation.
 */
public interface RiseNumberBase {
    /**
     * 设置数字
     *
     * @param number int型
     * @return this
     */
    RiseNumberTextView withNumber(int number);

    /**
     * 设置数字
     *
     * @param number float型
     * @return this
     */
    RiseNumberTextView withNumber(float number);


    /**
     * 设置动画时间 单位: ms
     *
     * @param duration 时间
     * @return this
     */
    RiseNumberTextView setDuration(long duration);

    /**
     * 设置结束监听器
     *
     * @param endListener 监听器
     */
    void setOnEnd(RiseNumberTextView.EndListener endListener);

    /**
     * 动画开始
     */
    void start();
}
