package com.torterex.kewuyou.activity;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's layout height from start to end over 300 ms, fading the activity's record list
 * up from dimAlpha to 1 along the way.
 */
class PromotionAwardActivity$ExpandCollapseAnimation extends Animation {

    private final View view;
    private final int startHeight;
    private final int endHeight;
    final PromotionAwardActivity activity;

    public PromotionAwardActivity$ExpandCollapseAnimation(PromotionAwardActivity activity, View v, int start, int end) {
        this.activity = activity;
        view = v;
        startHeight = start;
        endHeight = end;
        setDuration(300);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear in interpolated time. Going from 400 to 0, at 0.25 the height is 400 + (0 − 400)
        // × 0.25 = 300.
        final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        if (Float.compare(activity.dimAlpha, 1f) != 0) {
            // With dimAlpha 0.7, alpha is 0.7 at the start, 0.85 halfway and 1 at the end.
            float factor = activity.dimAlpha + (1 - activity.dimAlpha) * interpolatedTime;
            PromotionAwardActivity.setViewAlpha(activity.recordListView, factor);
        }
        Log.d("listview height", newHeight + "");
        // Writes the height straight into the existing layout params, which must already be set.
        // requestLayout then applies it on the next pass.
        view.getLayoutParams().height = newHeight;
        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    /**
     * Tells the framework the animation changes the view's size.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
