/*
 * Binds the order-row views of OrderAdapter2.ViewHolder by id, including a coupon icon field that
 * OrderAdapter's holder does not have; reset sets every field back to null. ButterKnife.inject
 * locates this class from the holder's name, so each id listed must exist in the layout passed in.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.torterex.kewuyou.R;

public class OrderAdapter2$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final OrderAdapter2.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'price'");
    target.price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_order_create_time, "field 'date'");
    target.date = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_method, "field 'pay_method'");
    target.payMethod = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'type'");
    target.type = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_status, "field 'status'");
    target.status = (TextView) view;
    // The coupon icon is required like the other views, so the layout inflated by OrderAdapter2
    // must contain iv_coupon or injection fails.
    view = finder.findRequiredView(source, R.id.iv_coupon, "field 'iv_coupon'");
    target.couponIcon = (ImageView) view;
  }

  public static void reset(OrderAdapter2.ViewHolder target) {
    target.title = null;
    target.price = null;
    target.date = null;
    target.payMethod = null;
    target.type = null;
    target.status = null;
    target.couponIcon = null;
  }
}
