/*
 * Restyles the RadioButtons of a RadioGroup as one bar of joined segments. updateBackground runs
 * after inflation and whenever a child is added or removed. It finds the first and last visible
 * children and gives every RadioButton a state list background with rounded outer corners only at
 * those ends. The accent comes from the theme's colorAccent, with a fixed fallback colour.
 */
package com.torterex.kewuyou.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torterex.kewuyou.R;

/**
 * A RadioGroup drawn as a segmented control: its RadioButtons sit side by side as joined segments
 * with a border in the accent colour, and the checked one is filled with it. Selection and
 * OnCheckedChangeListener work as in RadioGroup.
 */
public class SegmentedGroup extends RadioGroup {

    private final int mTintColor;
    /**
     * Border width of 1dp in pixels, at least 1.
     */
    private final int mBorder;
    private final float mRadius;

    public SegmentedGroup(Context context) {
        this(context, null);
    }

    public SegmentedGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        mTintColor = context.getTheme().resolveAttribute(R.attr.colorAccent, value, true)
                ? value.data : Color.parseColor("#FF6600");
        mBorder = Math.max(1, Math.round(dp(1)));
        mRadius = dp(4);
        // Created in code, the segments lie in a row; from XML the orientation attribute decides.
        if (attrs == null) {
            setOrientation(HORIZONTAL);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        updateBackground();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A new or removed child can change which segments are first and last, so all of them are
        // restyled.
        updateBackground();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        updateBackground();
    }

    /**
     * Gives every visible RadioButton its segment look; the first and last get the rounded ends.
     */
    public void updateBackground() {
        int count = getChildCount();
        int first = -1;
        int last = -1;
        for (int i = 0; i < count; i++) {
            // GONE children take no space, so the ends are the first and last children that are
            // not GONE; INVISIBLE ones still count.
            if (getChildAt(i).getVisibility() != GONE) {
                if (first < 0) {
                    first = i;
                }
                last = i;
            }
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Other children still count toward first and last but are not styled.
            if (!(child instanceof RadioButton)) {
                continue;
            }
            RadioButton button = (RadioButton) child;
            float left = i == first ? mRadius : 0;
            float right = i == last ? mRadius : 0;
            // GradientDrawable takes x,y radius pairs for top-left, top-right, bottom-right and
            // bottom-left; a first segment rounds only its left corners, a lone segment all four.
            float[] radii = new float[]{left, left, right, right, right, right, left, left};

            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, segment(radii, mTintColor));
            // The empty state set matches any state, so it must come after the checked one, or
            // checked buttons would match it first.
            background.addState(new int[]{}, segment(radii, Color.WHITE));
            button.setBackground(background);
            // Removes the radio circle so only the text and the segment remain.
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(new ColorStateList(
                    new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}},
                    new int[]{Color.WHITE, mTintColor}));
            // neighbouring segments share one border line
            if (button.getLayoutParams() instanceof MarginLayoutParams) {
                MarginLayoutParams params = (MarginLayoutParams) button.getLayoutParams();
                // Each later segment is pulled left by one border width, for example 3 px at
                // density 3.0, and the first gets no pull.
                params.leftMargin = i != first ? -mBorder : 0;
            }
        }
    }

    /**
     * One segment shape with the given corners and fill and the accent border.
     */
    private GradientDrawable segment(float[] radii, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(fillColor);
        drawable.setStroke(mBorder, mTintColor);
        return drawable;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
