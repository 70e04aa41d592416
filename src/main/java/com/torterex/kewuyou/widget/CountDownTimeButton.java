/*
 * A Button that, when clicked, runs any user click listener, disables itself and counts down from
 * length in one-second steps, showing the remaining seconds followed by the after-text. A
 * java.util.Timer fires every second on its own thread and only posts a message to the Handler.
 * The Handler updates the text on the thread that created the button and resets it to the
 * before-text once the count passes zero. onDestroy and onCreate carry an unfinished countdown
 * over to a recreated button through a static map.
 */
package com.torterex.kewuyou.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownTimeButton extends Button implements View.OnClickListener {
    /**
     * Static and keyed by fixed strings, so it holds at most one saved countdown, shared by every
     * instance.
     */
    private static Map<String, Long> map = new HashMap<String, Long>();
    private final String TIME = "time";
    private final String CTIME = "ctime";
    private OnClickListener mOnclickListener;
    private Timer t;
    private TimerTask tt;
    private long time;
    private long length = 60 * 1000;// 倒计时长度,这里给了默认60秒
    private String textafter = "秒";
    private String textbefore = "重新获取";
    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {
        public void handleMessage(Message msg) {
            // Each tick shows the current seconds and then subtracts one second; with length 60000
            // the ticks show 60 down to 0, and the tick that shows 0 drops time below zero and
            // resets the button at once.
            CountDownTimeButton.this.setText(time / 1000 + textafter);
            time -= 1000;
            if (time < 0) {
                resetCountDownTimeButton(textbefore);
            }
        }
    };

    public CountDownTimeButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public CountDownTimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    /**
     * 复原按钮
     */
    public void resetCountDownTimeButton(String text) {
        setEnabled(true);
        setText(text);
        clearTimer();
    }


    /**
     * 初始化定时器
     */
    private void initTimer() {
        time = length;
        t = new Timer();
        tt = new TimerTask() {
            @Override
            public void run() {
                han.sendEmptyMessage(1);
            }
        };
    }

    /**
     * 清空定时器
     */
    private void clearTimer() {
        if (tt != null) {
            tt.cancel();
            tt = null;
        }
        if (t != null) {
            t.cancel();
        }
        t = null;
    }


    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l instanceof CountDownTimeButton) {
            super.setOnClickListener(l);
        } else
            mOnclickListener = l;
    }


    @Override
    public void onClick(View v) {
        if (mOnclickListener != null)
            mOnclickListener.onClick(v);

        initTimer();
        this.setText(time / 1000 + textafter);
        this.setEnabled(false);
        // Zero delay makes the first tick fire at once, repainting the full length before the
        // count goes down.
        t.schedule(tt, 0, 1000);
    }


    public void onDestroy() {
        map.put(TIME, time);
        map.put(CTIME, System.currentTimeMillis());
        clearTimer();
    }

    /**
     * Does anything only after an earlier onDestroy has saved values; with an empty map it returns
     * at once.
     */
    public void onCreate(Bundle bundle) {
        if (map == null || map.size() <= 0)
            return;
        // elapsed time minus the remaining countdown; non-positive means time is left
        long time = System.currentTimeMillis() - map.get(CTIME) - map.get(TIME);
        // Clearing the map before checking means a saved countdown is restored at most once.
        map.clear();
        if (time > 0)
            return;
        initTimer();
        // For example, if 30000 ms were left when saved and the button is recreated 10000 ms
        // later, time is -20000 and the countdown resumes at 20 seconds.
        this.time = Math.abs(time);
        t.schedule(tt, 0, 1000);
        this.setText(this.time / 1000 + textafter);
        this.setEnabled(false);
    }


    public CountDownTimeButton setTextAfter(String text1) {
        this.textafter = text1;
        return this;
    }


    public CountDownTimeButton setTextBefore(String text0) {
        this.textbefore = text0;
        this.setText(textbefore);
        return this;
    }


    public CountDownTimeButton setLength(long length) {
        this.length = length;
        return this;
    }


}
