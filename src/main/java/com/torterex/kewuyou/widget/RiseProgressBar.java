/*
 * A ProgressBar that animates its progress from 0 up to a preset value. start launches a
 * ValueAnimator only when no run is in progress; each frame sets the progress, and the last frame
 * returns the state to stopped and calls the EndListener. setPercent and setDuration must be
 * called before start, because run reads both when it builds the animator.
 */
package com.torterex.kewuyou.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RiseProgressBar extends ProgressBar {
    private static final int STOPPED = 0;
    private static final int RUNNING = 1;
    private int mPlayingState = STOPPED;
    /**
     * Passed straight to setProgress, so it is a share of the bar only when the bar's max is 100.
     */
    private int percent;

    private long duration = 500L;
    private EndListener mEndListener = null;

    //region  ProgressBar构造器
    public RiseProgressBar(Context context) {
        super(context);
    }

    public RiseProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RiseProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    //endregion


    /**
     * 是否正在执行动画中
     *
     * @return boolean
     */
    public boolean isRunning() {
        return mPlayingState == RUNNING;
    }

    /**
     * 设置动画的百分比
     *
     * @param percent 数字
     * @return this
     */
    public RiseProgressBar setPercent(int percent) {
        this.percent = percent;
        return this;
    }

    /**
     * 动画开始
     */
    public void start() {
        // A second start while running is ignored, even if percent has changed since.
        if (!isRunning()) {
            mPlayingState = RUNNING;
            run();
        }
    }

    private void run() {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, percent);
        valueAnimator.setDuration(duration);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // With percent 80 and the default 500 ms, the bar passes about 40 halfway through
                // and reaches 80 on the final frame.
                setProgress((Integer) valueAnimator.getAnimatedValue());
                // The state is cleared here rather than in an animator end callback, so it resets
                // only when a frame reaches fraction 1.
                if (valueAnimator.getAnimatedFraction() >= 1) {
                    mPlayingState = STOPPED;
                    if (mEndListener != null) {
                        mEndListener.onEndFinish();
                    }
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * 设置结束监听器
     *
     * @param endListener 监听器
     */
    public void setEndListener(EndListener endListener) {
        this.mEndListener = endListener;
    }

    /**
     * 动画结束接口定义类
     */
    public interface EndListener {
        /**
         * 定义动画结束的工作
         */
        void onEndFinish();
    }

    /**
     * 设置动画时间 单位: ms
     *
     * @param duration 时间
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }
}
