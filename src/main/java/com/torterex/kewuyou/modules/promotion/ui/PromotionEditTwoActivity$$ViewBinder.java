/*
 * Fills a PromotionEditTwoActivity's view fields from its layout, wires its two click handlers,
 * and later clears those fields again. bind pairs each findRequiredView, which looks the view up
 * by id and fails with the given description when it is absent, with castView, which converts it
 * to the field's declared type. So each id and field name must match the activity's layout. unbind
 * nulls the same seventeen fields, and it must be kept in step with bind whenever a field is added
 * or removed.
 */
package com.torterex.kewuyou.modules.promotion.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.CheckRelativeLayout;

/**
 * Generic over T so that subclasses of the activity can reuse the same binding. The fields are
 * assigned directly from this class, so they cannot be private in the activity.
 */
public class PromotionEditTwoActivity$$ViewBinder<T extends PromotionEditTwoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; the activity passes itself through ButterKnife.bind
   * in onCreate.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the id is missing from the inflated layout, so a renamed or removed
    // view fails at bind time rather than leaving a null field to be found later.
    view = finder.findRequiredView(source, R.id.switchButton, "field 'switchButton'");
    target.switchButton = finder.castView(view, R.id.switchButton, "field 'switchButton'");
    view = finder.findRequiredView(source, R.id.check_layout_hits, "field 'check_layout_hits'");
    target.check_layout_hits = finder.castView(view, R.id.check_layout_hits, "field 'check_layout_hits'");
    view = finder.findRequiredView(source, R.id.check_layout_share, "field 'check_layout_share'");
    target.check_layout_share = finder.castView(view, R.id.check_layout_share, "field 'check_layout_share'");
    view = finder.findRequiredView(source, R.id.check_layout_wx_luck_money, "field 'check_layout_wx_luck_money'");
    target.check_layout_wx_luck_money = finder.castView(view, R.id.check_layout_wx_luck_money, "field 'check_layout_wx_luck_money'");
    view = finder.findRequiredView(source, R.id.check_layout_coupon, "field 'check_layout_coupon'");
    target.check_layout_coupon = finder.castView(view, R.id.check_layout_coupon, "field 'check_layout_coupon'");
    view = finder.findRequiredView(source, R.id.check_layout_prizes, "field 'check_layout_prizes'");
    target.check_layout_prizes = finder.castView(view, R.id.check_layout_prizes, "field 'check_layout_prizes'");
    view = finder.findRequiredView(source, R.id.rl_hits_count, "field 'rl_hits_count'");
    target.rl_hits_count = finder.castView(view, R.id.rl_hits_count, "field 'rl_hits_count'");
    view = finder.findRequiredView(source, R.id.hits_count, "field 'hits_count'");
    target.hits_count = finder.castView(view, R.id.hits_count, "field 'hits_count'");
    view = finder.findRequiredView(source, R.id.luck_money_price, "field 'luck_money_price'");
    target.luck_money_price = finder.castView(view, R.id.luck_money_price, "field 'luck_money_price'");
    view = finder.findRequiredView(source, R.id.luck_money_number, "field 'luck_money_number'");
    target.luck_money_number = finder.castView(view, R.id.luck_money_number, "field 'luck_money_number'");
    // The description names both the field and selectCoupon because this one view feeds a field
    // and also a click handler.
    view = finder.findRequiredView(source, R.id.rl_select_coupon, "field 'rl_select_coupon' and method 'selectCoupon'");
    target.rl_select_coupon = finder.castView(view, R.id.rl_select_coupon, "field 'rl_select_coupon'");
    // DebouncingOnClickListener suppresses taps that arrive in quick succession, so one burst of
    // taps opens the coupon list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectCoupon();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_select_coupon, "field 'tv_select_coupon'");
    target.tv_select_coupon = finder.castView(view, R.id.tv_select_coupon, "field 'tv_select_coupon'");
    view = finder.findRequiredView(source, R.id.et_prizes, "field 'et_prizes'");
    target.et_prizes = finder.castView(view, R.id.et_prizes, "field 'et_prizes'");
    view = finder.findRequiredView(source, R.id.ll_luck_money_price, "field 'll_luck_money_price'");
    target.ll_luck_money_price = finder.castView(view, R.id.ll_luck_money_price, "field 'll_luck_money_price'");
    view = finder.findRequiredView(source, R.id.ll_luck_money_number, "field 'll_luck_money_number'");
    target.ll_luck_money_number = finder.castView(view, R.id.ll_luck_money_number, "field 'll_luck_money_number'");
    view = finder.findRequiredView(source, R.id.rl_prizes, "field 'rl_prizes'");
    target.rl_prizes = finder.castView(view, R.id.rl_prizes, "field 'rl_prizes'");
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save' and method 'save'");
    target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    // The same debounce guards save against one double tap sending the edit request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
  }

  /**
   * Called through ButterKnife.unbind in the activity's onDestroy. It only drops the activity's
   * references; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.switchButton = null;
    target.check_layout_hits = null;
    target.check_layout_share = null;
    target.check_layout_wx_luck_money = null;
    target.check_layout_coupon = null;
    target.check_layout_prizes = null;
    target.rl_hits_count = null;
    target.hits_count = null;
    target.luck_money_price = null;
    target.luck_money_number = null;
    target.rl_select_coupon = null;
    target.tv_select_coupon = null;
    target.et_prizes = null;
    target.ll_luck_money_price = null;
    target.ll_luck_money_number = null;
    target.rl_prizes = null;
    target.btn_save = null;
  }
}
