/*
 * Builds three children in code: round minus and plus TextViews around a text that shows the
 * count, all kept in step by setTextNum. The click handlers change mNum through setTextNum first
 * and only then pass it on, so the listener always receives the value already on screen.
 */
package com.torterex.kewuyou.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterex.kewuyou.R;

/**
 * Quantity stepper of a product row: a minus button, the quantity and a plus button. At 0 only the
 * plus button shows. Each tap changes the quantity by one (never below 0) and reports the new
 * quantity to the ShoppingClickListener.
 */
public class ShoppingView extends LinearLayout {

    private final TextView mMinusView;
    private final TextView mNumView;
    private final TextView mAddView;
    /**
     * Current quantity, 0 or more; only setTextNum writes it.
     */
    private int mNum;
    private ShoppingClickListener mListener;

    public ShoppingView(Context context) {
        this(context, null);
    }

    public ShoppingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        TypedValue value = new TypedValue();
        // The theme's colorAccent when it resolves, otherwise a fixed fallback colour.
        int tint = context.getTheme().resolveAttribute(R.attr.colorAccent, value, true)
                ? value.data : Color.parseColor("#FF6600");

        // Minus is white with accent text and outline; plus is filled with the accent, with white
        // text.
        mMinusView = button(context, "－", Color.WHITE, tint);
        mNumView = new TextView(context);
        mNumView.setGravity(Gravity.CENTER);
        mNumView.setMinWidth(Math.round(dp(32)));
        mNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mAddView = button(context, "＋", tint, Color.WHITE);

        // The order of adding gives the left-to-right order.
        addView(mMinusView);
        addView(mNumView);
        addView(mAddView);

        mAddView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, a tap at 1 shows 2 and the listener receives 2.
                setTextNum(mNum + 1);
                if (mListener != null) {
                    mListener.onAddClick(mNum);
                }
            }
        });
        mMinusView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap at 0 does nothing and calls no listener.
                if (mNum <= 0) {
                    return;
                }
                setTextNum(mNum - 1);
                if (mListener != null) {
                    mListener.onMinusClick(mNum);
                }
            }
        });
        // Starts at 0, which hides the minus button and the count.
        setTextNum(0);
    }

    /**
     * Makes a 26dp-square round TextView; its outline takes the text colour on a white fill and
     * the fill colour otherwise, so it shows on both buttons.
     */
    private TextView button(Context context, String text, int fillColor, int textColor) {
        TextView view = new TextView(context);
        int size = Math.round(dp(26));
        view.setLayoutParams(new LayoutParams(size, size));
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(fillColor);
        circle.setStroke(Math.max(1, Math.round(dp(1))), fillColor == Color.WHITE ? textColor : fillColor);
        view.setBackground(circle);
        return view;
    }

    /**
     * Shows the quantity without calling the listener; a negative number shows as 0.
     */
    public void setTextNum(int num) {
        mNum = Math.max(0, num);
        mNumView.setText(String.valueOf(mNum));
        // INVISIBLE keeps the space of the minus button and the count, so the plus button does not
        // move when the count reaches 0.
        int visibility = mNum > 0 ? VISIBLE : INVISIBLE;
        mMinusView.setVisibility(visibility);
        mNumView.setVisibility(visibility);
    }

    public void setOnShoppingClickListener(ShoppingClickListener listener) {
        mListener = listener;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface ShoppingClickListener {
        void onAddClick(int number);

        void onMinusClick(int number);
    }
}
