/*
 * Connects RandomReduceActivity's six view fields to views found in the source and makes the save
 * button call target.save(). bind looks up each required view by id, casts it to the field's type
 * and assigns it. unbind sets the same six fields back to null. ButterKnife.bind and
 * ButterKnife.unbind in the activity run these two steps.
 */
package com.torterex.kewuyou.modules.randomReduce;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

public class RandomReduceActivity$$ViewBinder<T extends RandomReduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the source has no view with this id. The quoted text names the
    // field in that error, so a layout that lacks an id fails at bind time and not later with a
    // null field.
    view = finder.findRequiredView(source, R.id.switchButton, "field 'mSwitchButton'");
    target.mSwitchButton = (SwitchButton) finder.castView(view, R.id.switchButton, "field 'mSwitchButton'");
    view = finder.findRequiredView(source, R.id.eet_sum, "field 'mSumEditText'");
    target.mSumEditText = (EnhancedEditText) finder.castView(view, R.id.eet_sum, "field 'mSumEditText'");
    view = finder.findRequiredView(source, R.id.eet_max_reduce, "field 'mMaxReduceEditText'");
    target.mMaxReduceEditText = (EnhancedEditText) finder.castView(view, R.id.eet_max_reduce, "field 'mMaxReduceEditText'");
    view = finder.findRequiredView(source, R.id.discount_content, "field 'mDiscountContent'");
    target.mDiscountContent = (LinearLayout) finder.castView(view, R.id.discount_content, "field 'mDiscountContent'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = (RelativeLayout) finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = (BallRectangleView) finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    // DebouncingOnClickListener ignores clicks that arrive too soon after an accepted one, so a
    // fast double tap calls save() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This runs from the activity's onDestroy. Any access to these fields after that point sees
    // null.
    target.mSwitchButton = null;
    target.mSumEditText = null;
    target.mMaxReduceEditText = null;
    target.mDiscountContent = null;
    target.mLoadStateLayout = null;
    target.mBallRectangleView = null;
  }
}
