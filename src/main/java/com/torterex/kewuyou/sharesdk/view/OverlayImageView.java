/*
 * ImageView that darkens its drawable while the view is pressed and restores the plain drawable on
 * release.
 */
package com.torterex.kewuyou.sharesdk.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时在图片上叠加一层半透明暗色的图
 */
public class OverlayImageView extends ImageView {

    public OverlayImageView(Context context) {
        super(context);
    }

    public OverlayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverlayImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Without a drawable there is nothing to tint, so a press change only updates the base
        // view's state.
        if (getDrawable() != null) {
            if (pressed) {
                // Black at alpha 0x44 (68 of 255), drawn with SRC_ATOP so only the drawable's
                // opaque pixels darken and transparent areas stay clear.
                getDrawable().setColorFilter(0x44000000, PorterDuff.Mode.SRC_ATOP);
                invalidate();
            } else {
                getDrawable().clearColorFilter();
                invalidate();
            }
        }
    }
}
