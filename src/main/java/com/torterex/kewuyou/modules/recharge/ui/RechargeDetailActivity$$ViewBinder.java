/*
 * Connects each widget field of RechargeDetailActivity to its view in the layout, and later lets
 * go of them again. bind looks up every id with findRequiredView, casts the view to the field's
 * type with castView and stores it in the target, so a layout missing one of these ids makes
 * binding fail at that field. The shop real price row also gets a debouncing click listener that
 * calls the activity's shop_real_price_click. unbind nulls the same fields so the activity no
 * longer holds its views after teardown.
 */
package com.torterex.kewuyou.modules.recharge.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class RechargeDetailActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.recharge.ui.RechargeDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched; with ButterKnife.bind(this) that is the
   * activity itself. The one local view is reused for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument is only the text put into the error raised when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.original_price, "field 'original_price'");
    target.original_price = finder.castView(view, R.id.original_price, "field 'original_price'");
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = finder.castView(view, R.id.no, "field 'no'");
    view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
    target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
    view = finder.findRequiredView(source, R.id.pay_status, "field 'pay_status'");
    target.pay_status = finder.castView(view, R.id.pay_status, "field 'pay_status'");
    view = finder.findRequiredView(source, R.id.pay_method, "field 'pay_method'");
    target.pay_method = finder.castView(view, R.id.pay_method, "field 'pay_method'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.shop_real_price, "field 'shop_real_price'");
    target.shop_real_price = finder.castView(view, R.id.shop_real_price, "field 'shop_real_price'");
    view = finder.findRequiredView(source, R.id.shop_real_price_expandableLayout, "field 'shop_real_price_expandableLayout'");
    target.shop_real_price_expandableLayout = finder.castView(view, R.id.shop_real_price_expandableLayout, "field 'shop_real_price_expandableLayout'");
    view = finder.findRequiredView(source, R.id.fee, "field 'fee'");
    target.fee = finder.castView(view, R.id.fee, "field 'fee'");
    // The description names both the field and the click method, because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.rl_shop_real_price, "field 'rl_shop_real_price' and method 'shop_real_price_click'");
    target.rl_shop_real_price = finder.castView(view, R.id.rl_shop_real_price, "field 'rl_shop_real_price'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession. A fast double tap
    // therefore does not toggle the expandable layout twice and leave the arrow out of step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shop_real_price_click();
      }
    });
    view = finder.findRequiredView(source, R.id.shop_real_price_arrow, "field 'shop_real_price_arrow'");
    target.shop_real_price_arrow = finder.castView(view, R.id.shop_real_price_arrow, "field 'shop_real_price_arrow'");
    view = finder.findRequiredView(source, R.id.rl_pay_status, "field 'rl_pay_status'");
    target.rl_pay_status = finder.castView(view, R.id.rl_pay_status, "field 'rl_pay_status'");
    view = finder.findRequiredView(source, R.id.ll_bottom_operate, "field 'll_bottom_operate'");
    target.ll_bottom_operate = finder.castView(view, R.id.ll_bottom_operate, "field 'll_bottom_operate'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'iv_status'");
    target.iv_status = finder.castView(view, R.id.iv_status, "field 'iv_status'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tv_status'");
    target.tv_status = finder.castView(view, R.id.tv_status, "field 'tv_status'");
  }

  /**
   * Clears every field set in bind, including rl_shop_real_price. The click listener is attached
   * to the view itself, not to a field, so it is not touched here.
   */
  @Override public void unbind(T target) {
    target.original_price = null;
    target.no = null;
    target.create_time = null;
    target.pay_status = null;
    target.pay_method = null;
    target.price = null;
    target.shop_real_price = null;
    target.shop_real_price_expandableLayout = null;
    target.fee = null;
    target.rl_shop_real_price = null;
    target.shop_real_price_arrow = null;
    target.rl_pay_status = null;
    target.ll_bottom_operate = null;
    target.iv_status = null;
    target.tv_status = null;
  }
}
