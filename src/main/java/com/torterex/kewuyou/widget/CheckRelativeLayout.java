/*
 * Builds a white, vertically centred row that holds a title TextView on the left and a mark
 * ImageView on the right, both filled from the CheckLayout styleable attributes. While the row is
 * enabled, a click switches it to checked, which shows the mark and recolours the title.
 * setChecked is the only place that changes the state and the views, and it notifies the
 * CheckChangeListener only when the state really flips. A click never unchecks the row, so
 * clearing it has to go through setChecked(false) from outside.
 */
package com.torterex.kewuyou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torterex.kewuyou.R;

public class CheckRelativeLayout extends RelativeLayout {
    private String mTitle;
    private int mark_image;
    private int textColor;
    private int selectColor;
    /**
     * Starts unchecked with the mark hidden; setChecked compares against this value, so calling
     * setChecked(false) on a new row does nothing and fires no callback.
     */
    private boolean mCheck = false;
    /**
     * Gates only the click handler; direct setChecked calls still work while the row is disabled.
     */
    private boolean mEnable = true;
    private TextView textView;
    private ImageView markImageView;
    private CheckChangeListener listener;


    public CheckRelativeLayout(Context context) {
        this(context, null);
    }

    public CheckRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTitle = "";
        textColor = Color.BLACK;
        selectColor = Color.RED;
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attributes are read by position, so the indices below must match the CheckLayout
        // declaration order; a missing colour falls back to black or red.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CheckLayout);
        // attribute order: title, mark image, text color, select color
        mTitle = typedArray.getString(0);
        mark_image = typedArray.getResourceId(1, 0);
        textColor = typedArray.getColor(2, Color.BLACK);
        selectColor = typedArray.getColor(3, Color.RED);
        typedArray.recycle();
        RelativeLayout.LayoutParams layoutParams;
        setBackgroundColor(Color.WHITE);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(getContext());
        textView.setText(mTitle);
        textView.setTextColor(textColor);
        textView.setTextSize(15);

        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(textView, layoutParams);

        markImageView = new ImageView(getContext());
        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        markImageView.setImageResource(mark_image);
        // INVISIBLE rather than GONE still reserves the image's space, so the row is measured the
        // same whether checked or unchecked.
        markImageView.setVisibility(View.INVISIBLE);
        addView(markImageView, layoutParams);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEnable) {
                    // Always passes true, so clicking an already checked row changes nothing and
                    // fires no callback.
                    setChecked(true);
                }
            }
        });

    }

    public void setChecked(boolean isCheck) {
        if (isCheck != mCheck) {
            mCheck = isCheck;
            if (mCheck) {
                markImageView.setVisibility(View.VISIBLE);
                textView.setTextColor(selectColor);
            } else {
                markImageView.setVisibility(View.INVISIBLE);
                textView.setTextColor(textColor);
            }
            if (listener != null) {
                listener.onCheckedChange(mCheck);
            }
        }
    }

    public boolean isEnable() {
        return mEnable;
    }


    public void setEnable(boolean mEnable) {
        this.mEnable = mEnable;
    }


    public boolean isCheck() {
        return mCheck;
    }


    public void setCheckListener(CheckChangeListener listener) {
        this.listener = listener;
    }


    public interface CheckChangeListener {
        void onCheckedChange(boolean isChecked);
    }


}
