/*
 * Binds the order detail screen's views to the fields of a ScOrderDetailActivity and later clears
 * them. inject first lets the BaseNetLoadActivity binder fill the inherited fields. It then looks
 * up each layout id in source through the Finder and casts the view to the field's widget type.
 * reset mirrors this: it clears the base fields, then nulls every field set here. The string
 * passed with each lookup names the field in the error the Finder raises when an id is absent, so
 * a layout missing any of these ids stops injection at that view.
 */
package com.torterex.kewuyou.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseNetLoadActivity$$ViewInjector;
import com.torterex.kewuyou.widget.expandableLayout.ExpandableRelativeLayout;

public class ScOrderDetailActivity$$ViewInjector {
  /**
   * The activity's content must already be in place, since every id is looked up in source. The
   * fields have no access modifier, so this class, in the same package, can assign them directly.
   */
  public static void inject(Finder finder, final ScOrderDetailActivity target, Object source) {
    // Hands the inherited fields to the parent binder; without this call the base class's views
    // would stay null.
    BaseNetLoadActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // Each cast expects the layout to declare that id with a compatible widget type; a mismatch
    // throws ClassCastException here rather than on first use.
    view = finder.findRequiredView(source, R.id.sc_customer_tel, "field 'sc_customer_tel'");
    target.customerTel = (TextView) view;
    view = finder.findRequiredView(source, R.id.sc_order_id, "field 'sc_order_id'");
    target.orderIdText = (TextView) view;
    view = finder.findRequiredView(source, R.id.sc_order_time, "field 'sc_order_time'");
    target.orderTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_method, "field 'pay_method'");
    target.payMethod = (TextView) view;
    view = finder.findRequiredView(source, R.id.sc_customer_name, "field 'sc_customer_name'");
    target.customerName = (TextView) view;
    view = finder.findRequiredView(source, R.id.gathering, "field 'gathering'");
    target.gathering = (TextView) view;
    view = finder.findRequiredView(source, R.id.real_income, "field 'real_income'");
    target.realIncome = (TextView) view;
    // The header rows are bound apart from their expandable bodies: the activity listens on the
    // rows and toggles the bodies.
    view = finder.findRequiredView(source, R.id.rl_customer_tel, "field 'rl_customer_tel'");
    target.customerTelLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_shop_discount, "field 'rl_shop_discount'");
    target.shopDiscountLayout = (RelativeLayout) view;
    // Cast to ExpandableRelativeLayout so the activity can call toggle on the section body.
    view = finder.findRequiredView(source, R.id.shop_discount_expandableLayout, "field 'shop_discount_expandableLayout'");
    target.shopDiscountExpandable = (ExpandableRelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_real_income, "field 'rl_real_income'");
    target.realIncomeLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.real_income_expandableLayout, "field 'real_income_expandableLayout'");
    target.realIncomeExpandable = (ExpandableRelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_shop_discount, "field 'tv_shop_discount'");
    target.shopDiscount = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_name, "field 'coupon_name'");
    target.couponName = (TextView) view;
    view = finder.findRequiredView(source, R.id.coupon_price, "field 'coupon_price'");
    target.couponPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.random_reduce, "field 'random_reduce'");
    target.randomReduce = (TextView) view;
    view = finder.findRequiredView(source, R.id.commission, "field 'commission'");
    target.commission = (TextView) view;
    view = finder.findRequiredView(source, R.id.commission_price, "field 'commission_price'");
    target.commissionPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_random_reduce, "field 'rl_random_reduce'");
    target.randomReduceLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_coupon, "field 'rl_coupon'");
    target.couponLayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_commission, "field 'rl_commission'");
    target.commissionLayout = (RelativeLayout) view;
    // The arrow images are swapped between up and down drawables by the activity whenever the
    // matching section is toggled.
    view = finder.findRequiredView(source, R.id.shop_discount_arrow, "field 'shop_discount_arrow'");
    target.shopDiscountArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.real_income_arrow, "field 'real_income_arrow'");
    target.realIncomeArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
    target.shopName = (TextView) view;
  }

  /**
   * Resets the base fields first, then drops every view reference set by inject; after this the
   * activity must not use these fields until inject runs again.
   */
  public static void reset(ScOrderDetailActivity target) {
    BaseNetLoadActivity$$ViewInjector.reset(target);
    target.customerTel = null;
    target.orderIdText = null;
    target.orderTime = null;
    target.payMethod = null;
    target.customerName = null;
    target.gathering = null;
    target.realIncome = null;
    target.customerTelLayout = null;
    target.shopDiscountLayout = null;
    target.shopDiscountExpandable = null;
    target.realIncomeLayout = null;
    target.realIncomeExpandable = null;
    target.shopDiscount = null;
    target.couponName = null;
    target.couponPrice = null;
    target.randomReduce = null;
    target.commission = null;
    target.commissionPrice = null;
    target.randomReduceLayout = null;
    target.couponLayout = null;
    target.commissionLayout = null;
    target.shopDiscountArrow = null;
    target.realIncomeArrow = null;
    target.shopName = null;
  }
}
