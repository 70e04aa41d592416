/*
 * Looks up each view the order detail screen needs in a source by resource id, stores it in the
 * matching package-visible field of the target activity, and attaches tap handlers to the shop
 * phone and customer phone views. ButterKnife.bind(activity) drives bind while the activity is
 * created, and ButterKnife.unbind drives unbind when it is destroyed, so the fields are only
 * usable between those two calls. Any field added to the activity with a binding annotation needs
 * a matching lookup and cast here and a null assignment in unbind.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class OrderDetailActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.order.ui.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws an exception carrying the quoted description when the id is absent
   * from the layout, so a layout missing any of these ids stops bind at that point and leaves
   * later fields unset; castView likewise fails when the found view is not of the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only needs to live until the next castView or
    // listener assignment.
    View view;
    view = finder.findRequiredView(source, R.id.productRecyclerView, "field 'mProductRecyclerView'");
    // The cast target comes from the field's declared type, so the same call yields a RecyclerView
    // here and a TextView or LinearLayout further down.
    target.mProductRecyclerView = finder.castView(view, R.id.productRecyclerView, "field 'mProductRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_delivery_price, "field 'mDeliveryPriceLinearLayout'");
    target.mDeliveryPriceLinearLayout = finder.castView(view, R.id.ll_delivery_price, "field 'mDeliveryPriceLinearLayout'");
    view = finder.findRequiredView(source, R.id.delivery_price, "field 'mDeliveryPriceTextView'");
    target.mDeliveryPriceTextView = finder.castView(view, R.id.delivery_price, "field 'mDeliveryPriceTextView'");
    view = finder.findRequiredView(source, R.id.ll_score_discount_price, "field 'mScoreDiscountPriceLinearLayout'");
    target.mScoreDiscountPriceLinearLayout = finder.castView(view, R.id.ll_score_discount_price, "field 'mScoreDiscountPriceLinearLayout'");
    view = finder.findRequiredView(source, R.id.score_discount_price, "field 'mScoreDiscountPriceTextView'");
    target.mScoreDiscountPriceTextView = finder.castView(view, R.id.score_discount_price, "field 'mScoreDiscountPriceTextView'");
    view = finder.findRequiredView(source, R.id.ll_coupon_price, "field 'mCouponPriceLinearLayout'");
    target.mCouponPriceLinearLayout = finder.castView(view, R.id.ll_coupon_price, "field 'mCouponPriceLinearLayout'");
    view = finder.findRequiredView(source, R.id.coupon_price, "field 'mCouponPriceTextView'");
    target.mCouponPriceTextView = finder.castView(view, R.id.coupon_price, "field 'mCouponPriceTextView'");
    view = finder.findRequiredView(source, R.id.money, "field 'mMoneyTextView'");
    target.mMoneyTextView = finder.castView(view, R.id.money, "field 'mMoneyTextView'");
    view = finder.findRequiredView(source, R.id.pay_method, "field 'mPayMethodTextView'");
    target.mPayMethodTextView = finder.castView(view, R.id.pay_method, "field 'mPayMethodTextView'");
    view = finder.findRequiredView(source, R.id.pay_status, "field 'mPayStatusTextView'");
    target.mPayStatusTextView = finder.castView(view, R.id.pay_status, "field 'mPayStatusTextView'");
    view = finder.findRequiredView(source, R.id.order_status, "field 'mOrderStatusTextView'");
    target.mOrderStatusTextView = finder.castView(view, R.id.order_status, "field 'mOrderStatusTextView'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'mOrderTypeTextView'");
    target.mOrderTypeTextView = finder.castView(view, R.id.order_type, "field 'mOrderTypeTextView'");
    view = finder.findRequiredView(source, R.id.ll_preorder_time, "field 'mPreOrderTimeLinearLayout'");
    target.mPreOrderTimeLinearLayout = finder.castView(view, R.id.ll_preorder_time, "field 'mPreOrderTimeLinearLayout'");
    view = finder.findRequiredView(source, R.id.preorder_time, "field 'mPreOrderTimeTextView'");
    target.mPreOrderTimeTextView = finder.castView(view, R.id.preorder_time, "field 'mPreOrderTimeTextView'");
    view = finder.findRequiredView(source, R.id.order_no, "field 'mOrderNoTextView'");
    target.mOrderNoTextView = finder.castView(view, R.id.order_no, "field 'mOrderNoTextView'");
    view = finder.findRequiredView(source, R.id.order_shop_name, "field 'mOrderShopNameTextView'");
    target.mOrderShopNameTextView = finder.castView(view, R.id.order_shop_name, "field 'mOrderShopNameTextView'");
    // The description names both the field and the click method because this single view serves
    // both, so a failure message points at both bindings.
    view = finder.findRequiredView(source, R.id.order_shop_tel, "field 'mOrderShopTelTextView' and method 'shopTelClick'");
    target.mOrderShopTelTextView = finder.castView(view, R.id.order_shop_tel, "field 'mOrderShopTelTextView'");
    // The listener is attached to the same view right after the cast. DebouncingOnClickListener
    // collapses taps that arrive in quick succession into one call, so a double tap dials once
    // rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // The listener captures target, so the view refers back to the activity for as long as
          // the listener stays attached.
          target.shopTelClick();
        }
      });
    view = finder.findRequiredView(source, R.id.order_create_time, "field 'mOrderCreateTimeTextView'");
    target.mOrderCreateTimeTextView = finder.castView(view, R.id.order_create_time, "field 'mOrderCreateTimeTextView'");
    view = finder.findRequiredView(source, R.id.customer_name, "field 'mCustomeNameTextView'");
    target.mCustomeNameTextView = finder.castView(view, R.id.customer_name, "field 'mCustomeNameTextView'");
    // Same dual binding as the shop phone: one view supplies mCustomerTelTextView and triggers
    // customerTelClick.
    view = finder.findRequiredView(source, R.id.customer_tel, "field 'mCustomerTelTextView' and method 'customerTelClick'");
    target.mCustomerTelTextView = finder.castView(view, R.id.customer_tel, "field 'mCustomerTelTextView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.customerTelClick();
        }
      });
    view = finder.findRequiredView(source, R.id.customer_address, "field 'mCustomerAddress'");
    target.mCustomerAddress = finder.castView(view, R.id.customer_address, "field 'mCustomerAddress'");
    view = finder.findRequiredView(source, R.id.customer_remark, "field 'mCustomerRemark'");
    target.mCustomerRemark = finder.castView(view, R.id.customer_remark, "field 'mCustomerRemark'");
    // mBallRectangleView and mLoadStateLayout are bound side by side because the activity toggles
    // them as a pair while order details load.
    view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
    target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
    view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
    target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
    view = finder.findRequiredView(source, R.id.ll_bottom_operate, "field 'mBottomOperateLayout'");
    target.mBottomOperateLayout = finder.castView(view, R.id.ll_bottom_operate, "field 'mBottomOperateLayout'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
  }

  /**
   * Nulls every field bound above, in the same order, so the activity keeps no references to views
   * after unbind; the two click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mProductRecyclerView = null;
    target.mDeliveryPriceLinearLayout = null;
    target.mDeliveryPriceTextView = null;
    target.mScoreDiscountPriceLinearLayout = null;
    target.mScoreDiscountPriceTextView = null;
    target.mCouponPriceLinearLayout = null;
    target.mCouponPriceTextView = null;
    target.mMoneyTextView = null;
    target.mPayMethodTextView = null;
    target.mPayStatusTextView = null;
    target.mOrderStatusTextView = null;
    target.mOrderTypeTextView = null;
    target.mPreOrderTimeLinearLayout = null;
    target.mPreOrderTimeTextView = null;
    target.mOrderNoTextView = null;
    target.mOrderShopNameTextView = null;
    target.mOrderShopTelTextView = null;
    target.mOrderCreateTimeTextView = null;
    target.mCustomeNameTextView = null;
    target.mCustomerTelTextView = null;
    target.mCustomerAddress = null;
    target.mCustomerRemark = null;
    target.mBallRectangleView = null;
    target.mLoadStateLayout = null;
    target.mBottomOperateLayout = null;
    target.mContent = null;
  }
}
