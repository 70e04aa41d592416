/*
 * Binds OrderDetailActivity's view fields to views found in a source and later clears them again.
 * inject first lets the base activity's injector bind its own fields, then looks up each resource
 * id in source and casts the result to the field's type. reset mirrors this: it calls the base
 * reset, then nulls the same fields. The two methods must therefore list the same fields, and any
 * field added to one has to be added to the other.
 */
package com.torterex.kewuyou.activity;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseNetLoadActivity$$ViewInjector;

public class OrderDetailActivity$$ViewInjector {
  /**
   * ButterKnife's findRequiredView throws an exception naming the field when the id is not found
   * in source, so every id here must exist in the inflated layout. A view of a different class
   * than its field fails at the cast. Base fields are bound first, before this class's own fields.
   */
  public static void inject(Finder finder, final com.torterex.kewuyou.activity.OrderDetailActivity target, Object source) {
    BaseNetLoadActivity$$ViewInjector.inject(finder, target, source);
    // The quoted text after each id is used only to build the error message when that lookup
    // fails.
    target.moneyText = (android.widget.TextView) finder.findRequiredView(source, R.id.money, "field 'money'");
    target.statusText = (android.widget.TextView) finder.findRequiredView(source, R.id.status, "field 'status'");
    target.typeText = (android.widget.TextView) finder.findRequiredView(source, R.id.type, "field 'type'");
    target.preorderTimeText = (android.widget.TextView) finder.findRequiredView(source, R.id.preorderTime, "field 'preorderTime'");
    target.noText = (android.widget.TextView) finder.findRequiredView(source, R.id.no, "field 'no'");
    target.createTimeText = (android.widget.TextView) finder.findRequiredView(source, R.id.createTime, "field 'createTime'");
    target.customerNameText = (android.widget.TextView) finder.findRequiredView(source, R.id.customerName, "field 'customerName'");
    target.customerTelText = (android.widget.TextView) finder.findRequiredView(source, R.id.customerTel, "field 'customerTel'");
    target.customerAddressText = (android.widget.TextView) finder.findRequiredView(source, R.id.customerAddress, "field 'customerAddress'");
    target.bottomOperateLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_bottom_operate, "field 'll_bottom_operate'");
    // The product list is cast to the app's ExpandListView, so the layout element with this id
    // must be that class or a subclass of it.
    target.productListView = (com.torterex.kewuyou.widget.ExpandListView) finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
    target.shopNameText = (android.widget.TextView) finder.findRequiredView(source, R.id.shopName, "field 'shopName'");
    target.shopTelText = (android.widget.TextView) finder.findRequiredView(source, R.id.shopTel, "field 'shopTel'");
    target.payMethodText = (android.widget.TextView) finder.findRequiredView(source, R.id.pay_method, "field 'pay_method'");
    target.payStatusText = (android.widget.TextView) finder.findRequiredView(source, R.id.pay_status, "field 'pay_status'");
    target.deliveryPriceText = (android.widget.TextView) finder.findRequiredView(source, R.id.deliveryPrice, "field 'deliveryPrice'");
    target.scoreDiscountPriceText = (android.widget.TextView) finder.findRequiredView(source, R.id.scoreDiscountPrice, "field 'scoreDiscountPrice'");
    target.couponPriceText = (android.widget.TextView) finder.findRequiredView(source, R.id.couponPrice, "field 'couponPrice'");
    target.deliveryPriceLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_delivery_price, "field 'll_delivery_price'");
    target.priceLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.llPrice, "field 'llPrice'");
    target.preorderTimeLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_preorder_time, "field 'll_preorder_time'");
    target.customerRemarkText = (android.widget.TextView) finder.findRequiredView(source, R.id.customer_remark, "field 'customer_remark'");
  }

  /**
   * Drops every view reference that inject set, base fields first in the same order as inject, so
   * the target holds no views after this call. A field added to inject but not nulled here would
   * keep its view.
   */
  public static void reset(com.torterex.kewuyou.activity.OrderDetailActivity target) {
    BaseNetLoadActivity$$ViewInjector.reset(target);
    target.moneyText = null;
    target.statusText = null;
    target.typeText = null;
    target.preorderTimeText = null;
    target.noText = null;
    target.createTimeText = null;
    target.customerNameText = null;
    target.customerTelText = null;
    target.customerAddressText = null;
    target.bottomOperateLayout = null;
    target.productListView = null;
    target.shopNameText = null;
    target.shopTelText = null;
    target.payMethodText = null;
    target.payStatusText = null;
    target.deliveryPriceText = null;
    target.scoreDiscountPriceText = null;
    target.couponPriceText = null;
    target.deliveryPriceLayout = null;
    target.priceLayout = null;
    target.preorderTimeLayout = null;
    target.customerRemarkText = null;
  }
}
