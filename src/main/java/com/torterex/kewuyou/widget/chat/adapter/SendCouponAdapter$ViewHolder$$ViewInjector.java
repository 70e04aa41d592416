/*
 * Binds the five TextView fields of a SendCouponAdapter.ViewHolder to views inside an inflated
 * coupon row, and clears them again. inject looks up each id through ButterKnife's Finder, and
 * reset sets the same five fields back to null.
 */
package com.torterex.kewuyou.widget.chat.adapter;

import android.widget.TextView;

import com.torterex.kewuyou.R;

import butterknife.ButterKnife;

public class SendCouponAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final SendCouponAdapter.ViewHolder target, Object source) {
        // findRequiredView fails when the id is absent from the row layout; the last argument
        // names the field in that error.
        target.couponName = (TextView)finder.findRequiredView(source, R.id.coupon_name, "field \'coupon_name\'");
        target.tvGrant = (TextView)finder.findRequiredView(source, R.id.tv_grant, "field \'tv_grant\'");
        target.used = (TextView)finder.findRequiredView(source, R.id.used, "field \'used\'");
        target.deadline = (TextView)finder.findRequiredView(source, R.id.deadline, "field \'deadline\'");
        target.couponPrice = (TextView)finder.findRequiredView(source, R.id.coupon_price, "field \'coupon_price\'");
    }

    public static void reset(SendCouponAdapter.ViewHolder target) {
        target.couponName = null;
        target.tvGrant = null;
        target.used = null;
        target.deadline = null;
        target.couponPrice = null;
    }
}
