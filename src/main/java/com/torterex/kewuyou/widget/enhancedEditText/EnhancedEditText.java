package com.torterex.kewuyou.widget.enhancedEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.torterex.kewuyou.R;

/**
 * Form field: an EditText with a label (prefix) drawn before the value and an optional unit
 * (suffix) after it, e.g. "折扣 [  8  ] 折". The label and unit come from the layout (app:prefixText,
 * app:prefixColor, app:suffixText, app:suffixColor) or from the setters.
 * <p>
 * With an OnClickSelectListener set, the field becomes a select field: it can no longer be typed
 * into, shows an arrow at its end, and a tap calls the listener, which picks the value and sets
 * the text.
 */
public class EnhancedEditText extends AppCompatEditText {

    private String mPrefixText;
    private int mPrefixColor;
    private String mSuffixText;
    private int mSuffixColor;
    private TextPaint mLabelPaint;
    private Paint mArrowPaint;
    private Path mArrowPath;
    private OnClickSelectListener mOnClickSelectListener;

    public EnhancedEditText(Context context) {
        this(context, null);
    }

    public EnhancedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public EnhancedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLabelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mArrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArrowPaint.setStyle(Paint.Style.STROKE);
        mArrowPaint.setStrokeWidth(dp(1.5f));
        mArrowPaint.setColor(Color.parseColor("#999999"));
        mArrowPath = new Path();

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EnhancedEditText);
        mPrefixText = a.getString(R.styleable.EnhancedEditText_prefixText);
        mPrefixColor = a.getColor(R.styleable.EnhancedEditText_prefixColor, Color.parseColor("#333333"));
        mSuffixText = a.getString(R.styleable.EnhancedEditText_suffixText);
        mSuffixColor = a.getColor(R.styleable.EnhancedEditText_suffixColor, Color.parseColor("#999999"));
        a.recycle();
        requestLayout();
    }

    // ---- label and unit ----

    public void setPrefixText(String prefixText) {
        mPrefixText = prefixText;
        requestLayout();
        invalidate();
    }

    public String getPrefixText() {
        return mPrefixText;
    }

    public void setPrefixColor(int color) {
        mPrefixColor = color;
        invalidate();
    }

    public int getPrefixColor() {
        return mPrefixColor;
    }

    public void setPrefixColorRes(int colorRes) {
        setPrefixColor(getResources().getColor(colorRes));
    }

    public void setSuffixText(String suffixText) {
        mSuffixText = suffixText;
        requestLayout();
        invalidate();
    }

    public void setSuffixColor(int color) {
        mSuffixColor = color;
        invalidate();
    }

    // ---- select mode ----

    /**
     * Turns the field into a select field whose taps go to the listener; null makes it a typing
     * field again.
     */
    public void setOnClickSelectListener(OnClickSelectListener listener) {
        mOnClickSelectListener = listener;
        boolean select = listener != null;
        setFocusable(!select);
        setFocusableInTouchMode(!select);
        setCursorVisible(!select);
        setLongClickable(!select);
        if (select) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickSelectListener != null) {
                        mOnClickSelectListener.onSelect(EnhancedEditText.this);
                    }
                }
            });
        } else {
            setOnClickListener(null);
            setClickable(false);
        }
        requestLayout();
        invalidate();
    }

    public boolean isSelectMode() {
        return mOnClickSelectListener != null;
    }

    // ---- layout and drawing ----

    /**
     * Space between the label or unit and the value.
     */
    protected int labelGap() {
        return Math.round(dp(12));
    }

    protected TextPaint labelPaint() {
        mLabelPaint.setTextSize(getTextSize());
        mLabelPaint.setTypeface(getTypeface());
        return mLabelPaint;
    }

    protected int prefixWidth() {
        if (mLabelPaint == null || mPrefixText == null || mPrefixText.length() == 0) {
            return 0;
        }
        return Math.round(labelPaint().measureText(mPrefixText)) + labelGap();
    }

    private int suffixWidth() {
        if (mLabelPaint == null) {
            return 0;
        }
        int width = 0;
        if (mSuffixText != null && mSuffixText.length() > 0) {
            width += Math.round(labelPaint().measureText(mSuffixText)) + labelGap();
        }
        if (mOnClickSelectListener != null) {
            width += Math.round(dp(8)) + labelGap();
        }
        return width;
    }

    @Override
    public int getCompoundPaddingLeft() {
        return super.getCompoundPaddingLeft() + prefixWidth();
    }

    @Override
    public int getCompoundPaddingRight() {
        return super.getCompoundPaddingRight() + suffixWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLabels(canvas);
    }

    /**
     * Draws the label at the start of the first line, the unit and the select arrow at the end.
     */
    protected void drawLabels(Canvas canvas) {
        if (getLayout() == null) {
            return;
        }
        int baseline = getBaseline() + getScrollY();
        int scrollX = getScrollX();
        TextPaint paint = labelPaint();
        if (mPrefixText != null && mPrefixText.length() > 0) {
            paint.setColor(mPrefixColor);
            canvas.drawText(mPrefixText, scrollX + super.getCompoundPaddingLeft(), baseline, paint);
        }
        float end = scrollX + getWidth() - super.getCompoundPaddingRight();
        if (mOnClickSelectListener != null) {
            float size = dp(8);
            float centerY = baseline - paint.getTextSize() / 3f;
            end -= labelGap() / 2f;
            mArrowPath.reset();
            mArrowPath.moveTo(end - size / 2f, centerY - size / 2f);
            mArrowPath.lineTo(end, centerY);
            mArrowPath.lineTo(end - size / 2f, centerY + size / 2f);
            canvas.drawPath(mArrowPath, mArrowPaint);
            end -= size + labelGap() / 2f;
        }
        if (mSuffixText != null && mSuffixText.length() > 0) {
            paint.setColor(mSuffixColor);
            canvas.drawText(mSuffixText, end - paint.measureText(mSuffixText), baseline, paint);
        }
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
