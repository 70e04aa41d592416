/*
 * Sizes an image view from its width alone: when a positive ratio is set and the width is bounded,
 * the height is the width divided by the ratio; otherwise plain ImageView measuring applies.
 */
package com.torterex.kewuyou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.torterex.kewuyou.R;

/**
 * ImageView whose height follows its width: height = width / ratio, the ratio (width : height)
 * coming from app:ratio or setRatio. A ratio of 0 measures as a plain ImageView.
 */
public class RatioImageView extends AppCompatImageView {

    private float mRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatio = a.getFloat(R.styleable.RatioImageView_ratio, 0f);
        a.recycle();
    }

    public void setRatio(float ratio) {
        // Re-measures only on a real change; the new ratio applies at the next layout pass.
        if (mRatio != ratio) {
            mRatio = ratio;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The full offered width is used even under AT_MOST, and the parent's height spec is
            // ignored; width 300 with ratio 1.5 gives height 200.
            setMeasuredDimension(width, Math.round(width / mRatio));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
