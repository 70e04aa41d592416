/*
 * Connects EditManualCouponActivity to its layout through ButterKnife. bind looks up each view by
 * resource id inside source, casts it to the declared field type and stores it on target. It then
 * attaches click listeners to the row containers, and each listener forwards to one of the
 * activity's edit methods. unbind only clears the view fields and leaves the listeners in place.
 * The activity calls ButterKnife.bind after setContentView and ButterKnife.unbind in onDestroy, so
 * its view fields hold views only between those two calls.
 */
package com.torterex.kewuyou.modules.coupon.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;

public class EditManualCouponActivity$$ViewBinder<T extends EditManualCouponActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * finder decides how ids are resolved against source, which here is the activity. Every lookup
     * is required, so if any one of these ids is missing from the layout, the whole bind fails
     * with an exception that names the field or method given in the description string.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.coupon_name, "field 'coupon_name'");
        target.coupon_name = finder.castView(view, R.id.coupon_name, "field 'coupon_name'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.validate_time, "field 'validate_time'");
        target.validate_time = finder.castView(view, R.id.validate_time, "field 'validate_time'");
        view = finder.findRequiredView(source, R.id.use_limit, "field 'use_limit'");
        target.use_limit = finder.castView(view, R.id.use_limit, "field 'use_limit'");
        view = finder.findRequiredView(source, R.id.validate_time_type, "field 'validate_time_type'");
        target.validate_time_type = finder.castView(view, R.id.validate_time_type, "field 'validate_time_type'");
        view = finder.findRequiredView(source, R.id.tv_total, "field 'totalTxt'");
        target.totalTxt = finder.castView(view, R.id.tv_total, "field 'totalTxt'");
        view = finder.findRequiredView(source, R.id.tv_grant, "field 'grantTxt'");
        target.grantTxt = finder.castView(view, R.id.tv_grant, "field 'grantTxt'");
        view = finder.findRequiredView(source, R.id.tv_used, "field 'usedTxt'");
        target.usedTxt = finder.castView(view, R.id.tv_used, "field 'usedTxt'");
        view = finder.findRequiredView(source, R.id.rl_total, "field 'total_layout'");
        target.total_layout = finder.castView(view, R.id.rl_total, "field 'total_layout'");
        view = finder.findRequiredView(source, R.id.divider_total, "field 'total_divider'");
        // total_divider is declared as a plain View, so the found view is stored as is, without a
        // cast.
        target.total_divider = view;
        view = finder.findRequiredView(source, R.id.rule_layout, "field 'mRuleLayout'");
        target.mRuleLayout = finder.castView(view, R.id.rule_layout, "field 'mRuleLayout'");
        view = finder.findRequiredView(source, R.id.stock_sum, "field 'stock_sum'");
        target.stock_sum = finder.castView(view, R.id.stock_sum, "field 'stock_sum'");
        view = finder.findRequiredView(source, R.id.ll_price, "field 'llPrice'");
        target.llPrice = finder.castView(view, R.id.ll_price, "field 'llPrice'");
        view = finder.findRequiredView(source, R.id.ll_coupon_detail, "field 'llCouponDetail'");
        target.llCouponDetail = finder.castView(view, R.id.ll_coupon_detail, "field 'llCouponDetail'");
        // The rl_* rows are looked up only to receive listeners and are not kept as fields. Each
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double
        // tap opens only one editor or dialog.
        view = finder.findRequiredView(source, R.id.rl_coupon_name, "method 'editCouponName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editCouponName();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_price, "method 'editPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editPrice();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_validate_time, "method 'editValidateTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editValidateTime();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_use_limit, "method 'editUseLimit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editUseLimit();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_validate_time_type, "method 'timeTypeClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.timeTypeClick();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_grant_rule, "method 'editGrantRule'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editGrantRule();
            }
        });
        view = finder.findRequiredView(source, R.id.rl_stock, "method 'editStock'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.editStock();
            }
        });
    }
    /**
     * Nulls the same fourteen fields that bind set, so the activity no longer holds its views
     * after onDestroy. The click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.coupon_name = null;
        target.price = null;
        target.validate_time = null;
        target.use_limit = null;
        target.validate_time_type = null;
        target.totalTxt = null;
        target.grantTxt = null;
        target.usedTxt = null;
        target.total_layout = null;
        target.total_divider = null;
        target.mRuleLayout = null;
        target.stock_sum = null;
        target.llPrice = null;
        target.llCouponDetail = null;
    }
}
