/*
 * Wires FirstCouponSetActivity's view fields and click handlers to its layout. bind looks up each
 * id as a required view and casts it into its field. Where the activity has a handler for that id,
 * bind attaches a DebouncingOnClickListener that calls it. One local view variable is reused for
 * every lookup, so each listener goes on the view found just before it. unbind clears the seven
 * fields and leaves the listeners on the views.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.RatioImageView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class FirstCouponSetActivity$$ViewBinder<T extends FirstCouponSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing iv_posters view reports
    // both uses in the exception message.
    view = finder.findRequiredView(source, R.id.iv_posters, "field 'mPostersImage' and method 'PosterImageClick'");
    target.mPostersImage = finder.castView(view, R.id.iv_posters, "field 'mPostersImage'");
    // ButterKnife's debouncing listener filters rapid repeat clicks before it calls doClick, which
    // forwards to the activity's handler.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.PosterImageClick();
          }
        });
    // The roll-up image works like the poster: a field plus a click handler.
    view = finder.findRequiredView(source, R.id.iv_roll_up, "field 'mRollUpImage' and method 'rollUpImageClick'");
    target.mRollUpImage = finder.castView(view, R.id.iv_roll_up, "field 'mRollUpImage'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.rollUpImageClick();
          }
        });
    // These five ids only fill fields and get no listener.
    view = finder.findRequiredView(source, R.id.switchButton, "field 'mSwitchButton'");
    target.mSwitchButton = finder.castView(view, R.id.switchButton, "field 'mSwitchButton'");
    view = finder.findRequiredView(source, R.id.tv_coupon_select, "field 'mCouponSelectText'");
    target.mCouponSelectText = finder.castView(view, R.id.tv_coupon_select, "field 'mCouponSelectText'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.first_coupon_set_content, "field 'mCouponSetContent'");
    target.mCouponSetContent = finder.castView(view, R.id.first_coupon_set_content, "field 'mCouponSetContent'");
    // rl_coupon_select and btn_save are bound only for their click methods and have no field, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_coupon_select, "method 'couponSelectClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.couponSelectClick();
          }
        });
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.save();
          }
        });
  }

  /**
   * Only the fields are nulled. Listeners already set on the views are left in place.
   */
  @Override
  public void unbind(T target) {
    target.mPostersImage = null;
    target.mRollUpImage = null;
    target.mSwitchButton = null;
    target.mCouponSelectText = null;
    target.mLoadStateLayout = null;
    target.mBallRectangleView = null;
    target.mCouponSetContent = null;
  }
}
