/*
 * Binds the order-detail activity's fields to the views of its layout and wires its click
 * handlers, then clears those fields again. The activity's ButterKnife.bind call leads to bind,
 * which looks each view up by id in the given source, casts it to the field's type and stores it
 * in the target. Five of the views also get click listeners that forward to activity methods.
 * unbind nulls the same fields in the same order, so it must come after bind and before the
 * activity drops its views.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

/**
 * The type bound T is the activity class, which lets bind and unbind write its package-private
 * view fields directly and call its handler methods without reflection.
 */
public class OtherOrderDetailActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.order.ui.OtherOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs every lookup in sequence on the calling thread, so a single missing id stops binding at
   * that point and leaves later fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup, because a view is only needed long enough to store
    // it in its field and, where a handler exists, to attach that handler.
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the description
    // string names both the field and the handler so the failure shows which binding broke.
    view = finder.findRequiredView(source, R.id.sc_customer_tel, "field 'sc_customer_tel' and method 'customerTelClick'");
    // castView converts the found View to the field's declared type, here TextView; a layout whose
    // view has a different class makes this step fail.
    target.sc_customer_tel = finder.castView(view, R.id.sc_customer_tel, "field 'sc_customer_tel'");
    // The listener is attached to the same view just stored in the field, so tapping the phone
    // number text calls the activity's handler. DebouncingOnClickListener filters out rapid
    // repeated taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final and captured by the listener, so the listener keeps a reference to the
        // activity for as long as the view holds it.
        target.customerTelClick();
      }
    });
    // Views with no handler are only looked up and stored. The order of lookups matches the order
    // of fields in the activity and in unbind.
    view = finder.findRequiredView(source, R.id.sc_order_id, "field 'sc_order_id'");
    target.sc_order_id = finder.castView(view, R.id.sc_order_id, "field 'sc_order_id'");
    view = finder.findRequiredView(source, R.id.sc_order_time, "field 'sc_order_time'");
    target.sc_order_time = finder.castView(view, R.id.sc_order_time, "field 'sc_order_time'");
    view = finder.findRequiredView(source, R.id.pay_method, "field 'pay_method'");
    target.pay_method = finder.castView(view, R.id.pay_method, "field 'pay_method'");
    view = finder.findRequiredView(source, R.id.sc_customer_name, "field 'sc_customer_name'");
    target.sc_customer_name = finder.castView(view, R.id.sc_customer_name, "field 'sc_customer_name'");
    view = finder.findRequiredView(source, R.id.gathering, "field 'gathering'");
    target.gathering = finder.castView(view, R.id.gathering, "field 'gathering'");
    view = finder.findRequiredView(source, R.id.real_income, "field 'real_income'");
    target.real_income = finder.castView(view, R.id.real_income, "field 'real_income'");
    view = finder.findRequiredView(source, R.id.rl_customer_tel, "field 'rl_customer_tel'");
    target.rl_customer_tel = finder.castView(view, R.id.rl_customer_tel, "field 'rl_customer_tel'");
    // The shop-discount header row is both stored and made clickable; its handler toggles the
    // collapsible section bound just below.
    view = finder.findRequiredView(source, R.id.rl_shop_discount, "field 'rl_shop_discount' and method 'shopDiscountClick'");
    target.rl_shop_discount = finder.castView(view, R.id.rl_shop_discount, "field 'rl_shop_discount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shopDiscountClick();
      }
    });
    // Each collapsible section and its arrow image are separate fields because the click handlers
    // change both together.
    view = finder.findRequiredView(source, R.id.shop_discount_expandableLayout, "field 'shop_discount_expandableLayout'");
    target.shop_discount_expandableLayout = finder.castView(view, R.id.shop_discount_expandableLayout, "field 'shop_discount_expandableLayout'");
    // Same pattern as the shop-discount row: the real-income header row toggles
    // real_income_expandableLayout.
    view = finder.findRequiredView(source, R.id.rl_real_income, "field 'rl_real_income' and method 'realIncomeClick'");
    target.rl_real_income = finder.castView(view, R.id.rl_real_income, "field 'rl_real_income'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.realIncomeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.real_income_expandableLayout, "field 'real_income_expandableLayout'");
    target.real_income_expandableLayout = finder.castView(view, R.id.real_income_expandableLayout, "field 'real_income_expandableLayout'");
    view = finder.findRequiredView(source, R.id.tv_shop_discount, "field 'tv_shop_discount'");
    target.tv_shop_discount = finder.castView(view, R.id.tv_shop_discount, "field 'tv_shop_discount'");
    view = finder.findRequiredView(source, R.id.coupon_name, "field 'coupon_name'");
    target.coupon_name = finder.castView(view, R.id.coupon_name, "field 'coupon_name'");
    view = finder.findRequiredView(source, R.id.coupon_price, "field 'coupon_price'");
    target.coupon_price = finder.castView(view, R.id.coupon_price, "field 'coupon_price'");
    view = finder.findRequiredView(source, R.id.random_reduce, "field 'random_reduce'");
    target.random_reduce = finder.castView(view, R.id.random_reduce, "field 'random_reduce'");
    view = finder.findRequiredView(source, R.id.member_discount, "field 'member_discount'");
    target.member_discount = finder.castView(view, R.id.member_discount, "field 'member_discount'");
    view = finder.findRequiredView(source, R.id.commission, "field 'commission'");
    target.commission = finder.castView(view, R.id.commission, "field 'commission'");
    view = finder.findRequiredView(source, R.id.commission_price, "field 'commission_price'");
    target.commission_price = finder.castView(view, R.id.commission_price, "field 'commission_price'");
    view = finder.findRequiredView(source, R.id.rl_random_reduce, "field 'rl_random_reduce'");
    target.rl_random_reduce = finder.castView(view, R.id.rl_random_reduce, "field 'rl_random_reduce'");
    view = finder.findRequiredView(source, R.id.rl_member_discount, "field 'rl_member_discount'");
    target.rl_member_discount = finder.castView(view, R.id.rl_member_discount, "field 'rl_member_discount'");
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rl_coupon'");
    target.rl_coupon = finder.castView(view, R.id.rl_coupon, "field 'rl_coupon'");
    view = finder.findRequiredView(source, R.id.rl_commission, "field 'rl_commission'");
    target.rl_commission = finder.castView(view, R.id.rl_commission, "field 'rl_commission'");
    view = finder.findRequiredView(source, R.id.shop_discount_arrow, "field 'shop_discount_arrow'");
    target.shop_discount_arrow = finder.castView(view, R.id.shop_discount_arrow, "field 'shop_discount_arrow'");
    view = finder.findRequiredView(source, R.id.real_income_arrow, "field 'real_income_arrow'");
    target.real_income_arrow = finder.castView(view, R.id.real_income_arrow, "field 'real_income_arrow'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
    // The stored field name differs from the id here (mBallRectangleView for ballRectangleView),
    // and the description string uses the field name.
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    // mContent is the container the activity makes visible once order data arrives.
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    // The refund row and the phone row further down both forward to the same onClick method.
    view = finder.findRequiredView(source, R.id.layout_refund, "field 'layoutRefund' and method 'onClick'");
    target.layoutRefund = finder.castView(view, R.id.layout_refund, "field 'layoutRefund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, this one passes the clicked view through, because the
        // activity's onClick chooses its action by switching on the view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refund_no, "field 'tvRefundNo'");
    target.tvRefundNo = finder.castView(view, R.id.tv_refund_no, "field 'tvRefundNo'");
    view = finder.findRequiredView(source, R.id.tv_refund_time, "field 'tvRefundTime'");
    target.tvRefundTime = finder.castView(view, R.id.tv_refund_time, "field 'tvRefundTime'");
    view = finder.findRequiredView(source, R.id.tv_refund_money, "field 'tvRefundMoney'");
    target.tvRefundMoney = finder.castView(view, R.id.tv_refund_money, "field 'tvRefundMoney'");
    view = finder.findRequiredView(source, R.id.layout_refund_order, "field 'layoutRefundOrder'");
    target.layoutRefundOrder = finder.castView(view, R.id.layout_refund_order, "field 'layoutRefundOrder'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    // Second view routed to target.onClick; that handler tells it apart from layout_refund by id.
    view = finder.findRequiredView(source, R.id.layout_tel, "field 'layoutTel' and method 'onClick'");
    target.layoutTel = finder.castView(view, R.id.layout_tel, "field 'layoutTel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last two lookups bind the bonus-discount amount and its row, which the activity shows
    // only for a non-zero bonus.
    view = finder.findRequiredView(source, R.id.bonus_discount, "field 'bonusDiscount'");
    target.bonusDiscount = finder.castView(view, R.id.bonus_discount, "field 'bonusDiscount'");
    view = finder.findRequiredView(source, R.id.rl_bonus_discount, "field 'rlBonusDiscount'");
    target.rlBonusDiscount = finder.castView(view, R.id.rl_bonus_discount, "field 'rlBonusDiscount'");
  }

  /**
   * Takes the same activity that bind filled and releases each of its view references.
   */
  @Override
  public void unbind(T target) {
    // Each of the 38 fields set in bind is nulled here in the same order, so a field added to bind
    // also needs a line here.
    target.sc_customer_tel = null;
    target.sc_order_id = null;
    target.sc_order_time = null;
    target.pay_method = null;
    target.sc_customer_name = null;
    target.gathering = null;
    target.real_income = null;
    target.rl_customer_tel = null;
    target.rl_shop_discount = null;
    target.shop_discount_expandableLayout = null;
    target.rl_real_income = null;
    target.real_income_expandableLayout = null;
    target.tv_shop_discount = null;
    target.coupon_name = null;
    target.coupon_price = null;
    target.random_reduce = null;
    target.member_discount = null;
    target.commission = null;
    target.commission_price = null;
    target.rl_random_reduce = null;
    target.rl_member_discount = null;
    target.rl_coupon = null;
    target.rl_commission = null;
    target.shop_discount_arrow = null;
    target.real_income_arrow = null;
    target.shop_name = null;
    target.mBallRectangleView = null;
    target.mLoadStateLayout = null;
    target.mContent = null;
    target.layoutRefund = null;
    target.tvRefundNo = null;
    target.tvRefundTime = null;
    target.tvRefundMoney = null;
    target.layoutRefundOrder = null;
    target.tvTip = null;
    target.layoutTel = null;
    target.bonusDiscount = null;
    // Listeners attached in bind are not removed here; only the activity's field references are
    // cleared.
    target.rlBonusDiscount = null;
  }
}
