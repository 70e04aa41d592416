/*
 * Pull-to-refresh header that changes its slogan text and shows or hides a BallRectangleView as
 * PtrFrameLayout reports the refresh stages. Hiding or showing the ball view is all that starts
 * and stops its animation. The slogan goes from pull, to release once the pull passes the refresh
 * offset, to refreshing and then complete. Reset and prepare return it to the first text with the
 * balls hidden.
 */
package com.torterex.kewuyou.widget.ballslogan;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh header (root of layout header_ball_slogan_refresh): the slogan line telling the
 * user to pull, release or wait, and the BallRectangleView animation while the refresh runs.
 * Screens add it to their PtrFrameLayout both as header view and as PtrUIHandler.
 */
public class BallSloganHeader extends LinearLayout implements PtrUIHandler {

    private final BallRectangleView mBallView;
    private final TextView mSloganView;

    public BallSloganHeader(Context context) {
        this(context, null);
    }

    public BallSloganHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stacks the balls above the slogan, centred, with 12dp of padding above and below.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics()));
        setPadding(0, padding, 0, padding);

        mBallView = new BallRectangleView(context);
        // Hidden until a refresh begins; while it is GONE its animator stays stopped.
        mBallView.setVisibility(GONE);
        addView(mBallView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSloganView = new TextView(context);
        mSloganView.setTextColor(Color.GRAY);
        mSloganView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mSloganView.setGravity(Gravity.CENTER);
        addView(mSloganView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mSloganView.setText(R.string.widget_ptr_pull_down);
    }

    /**
     * Called once the header has gone back to its start, so the next pull begins from the first
     * slogan.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        mBallView.setVisibility(GONE);
        mSloganView.setText(R.string.widget_ptr_pull_down);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        mBallView.setVisibility(GONE);
        mSloganView.setText(R.string.widget_ptr_pull_down);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Making the view visible is enough to start its wave through its own onVisibilityChanged.
        mBallView.setVisibility(VISIBLE);
        mSloganView.setText(R.string.widget_ptr_refreshing);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        // Hiding the balls stops their animator; the complete text stays shown until reset or
        // prepare changes it.
        mBallView.setVisibility(GONE);
        mSloganView.setText(R.string.widget_ptr_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Only a pull still under the finger and not yet released changes the slogan; during the
        // refresh or the return the slogan set by the callbacks stays.
        if (status != PtrFrameLayout.PTR_STATUS_PREPARE || !isUnderTouch) {
            return;
        }
        int offset = indicator.getOffsetToRefresh();
        int current = indicator.getCurrentPosY();
        // Chooses the text by whether the pull has reached the refresh offset. With an offset of
        // 120px, a position of 90 asks for more pulling and 130 asks for release.
        mSloganView.setText(current < offset ? R.string.widget_ptr_pull_down : R.string.widget_ptr_release);
    }
}
