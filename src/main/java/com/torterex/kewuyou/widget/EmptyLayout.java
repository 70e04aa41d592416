package com.torterex.kewuyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The older screens' stand-in for their content while it loads or fails: the error type picks the
 * state (1 network error, 2 loading, 3 no data, 4 hidden so the content shows). In the error and
 * no-data states a tap calls the listener set by setOnLayoutClickListener, which the screens use
 * to load again.
 */
public class EmptyLayout extends LinearLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private final ProgressBar progress;
    private final TextView message;
    private int errorState = NETWORK_LOADING;
    private int noDataContent;
    private OnClickListener layoutClickListener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        if (getBackground() == null) {
            setBackgroundColor(0xFFFFFFFF);
        }
        progress = new ProgressBar(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((errorState == NETWORK_ERROR || errorState == NODATA) && layoutClickListener != null) {
                    layoutClickListener.onClick(v);
                }
            }
        });
        // Starts in the loading state; whether it shows at first is left to the layout.
        message.setText("加载中…");
    }

    public void setErrorType(int type) {
        errorState = type;
        switch (type) {
            case NETWORK_ERROR:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                message.setText("网络不可用，点击重试");
                break;
            case NETWORK_LOADING:
                setVisibility(VISIBLE);
                progress.setVisibility(VISIBLE);
                message.setText("加载中…");
                break;
            case NODATA:
                setVisibility(VISIBLE);
                progress.setVisibility(GONE);
                if (noDataContent != 0) {
                    message.setText(noDataContent);
                } else {
                    message.setText("暂无数据");
                }
                break;
            default:
                setVisibility(GONE);
                break;
        }
    }

    public int getErrorState() {
        return errorState;
    }

    /** The text shown in the no-data state, a string resource. */
    public void setNoDataContent(int resId) {
        noDataContent = resId;
        if (errorState == NODATA) {
            message.setText(resId);
        }
    }

    public void setOnLayoutClickListener(OnClickListener listener) {
        layoutClickListener = listener;
    }
}
