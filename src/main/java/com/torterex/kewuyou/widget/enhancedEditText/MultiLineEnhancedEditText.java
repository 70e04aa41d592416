/*
 * Makes the labelled field a multi-line one: the constructor turns on wrapping with top-start
 * gravity, prefixWidth drops the left label inset, getCompoundPaddingTop reserves a label row
 * above the value, and drawLabels paints the label into that row. With an empty or null prefix,
 * labelHeight is 0 and drawLabels draws nothing, so the value then starts at the normal top.
 */
package com.torterex.kewuyou.widget.enhancedEditText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import com.torterex.kewuyou.R;

/**
 * EnhancedEditText for longer text (a title, a description): the label is drawn on its own line
 * above the value, and the value wraps over several lines.
 */
public class MultiLineEnhancedEditText extends EnhancedEditText {

    public MultiLineEnhancedEditText(Context context) {
        this(context, null);
    }

    public MultiLineEnhancedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public MultiLineEnhancedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The OR keeps the class and flags of the inherited input type and only adds the
        // multi-line flag.
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setSingleLine(false);
        setHorizontallyScrolling(false);
        setGravity(Gravity.TOP | Gravity.START);
    }

    /**
     * The value starts at the left edge; the label is above it.
     */
    @Override
    protected int prefixWidth() {
        // The parent's getCompoundPaddingLeft adds this value, so the left inset is just the
        // normal padding.
        return 0;
    }

    @Override
    public int getCompoundPaddingTop() {
        return super.getCompoundPaddingTop() + labelHeight();
    }

    private int labelHeight() {
        String prefix = getPrefixText();
        if (prefix == null || prefix.length() == 0 || getPaint() == null) {
            return 0;
        }
        Paint.FontMetricsInt metrics = getPaint().getFontMetricsInt();
        // Example: descent 9 and ascent -28 give 37 px, plus 6 dp (18 px at density 3), so 55 px.
        return metrics.descent - metrics.ascent + Math.round(dp(6));
    }

    @Override
    protected void drawLabels(Canvas canvas) {
        String prefix = getPrefixText();
        if (prefix == null || prefix.length() == 0) {
            return;
        }
        TextPaint paint = labelPaint();
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
        // super.getCompoundPaddingTop() leaves out the label row, so subtracting the negative
        // ascent puts the label's glyph tops at the start of that row.
        float baseline = getScrollY() + super.getCompoundPaddingTop() - metrics.ascent;
        paint.setColor(getPrefixColor());
        // Only the label is drawn here; the parent's unit and arrow drawing is not called.
        canvas.drawText(prefix, getScrollX() + getCompoundPaddingLeft(), baseline, paint);
    }
}
