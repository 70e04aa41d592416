/*
 * Connects DinnerOrderDetailActivity's annotated view fields to the views of its inflated layout
 * and wires the edit view to editOrder. ButterKnife.bind(this) in onCreate routes here with the
 * activity as both target and source: each field is found by resource id and cast to the field's
 * declared type. unbind, reached from ButterKnife.unbind in onDestroy, only writes nulls back, so
 * it assumes bind ran first.
 */
package com.torterex.kewuyou.modules.order.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;

public class DinnerOrderDetailActivity$$ViewBinder<T extends com.torterex.kewuyou.modules.order.ui.DinnerOrderDetailActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps. findRequiredView fails with the quoted description if the id is
     * absent from the layout, and castView converts the View to the target field's type. Every id
     * listed here must therefore exist in the layout set by setContentView, or binding stops at
     * the first missing one.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; only the last value, the edit view, is used beyond its field
        // assignment, to attach the click listener.
        View view;
        view = finder.findRequiredView(source, R.id.title_shop_name, "field 'title_shop_name'");
        target.title_shop_name = finder.castView(view, R.id.title_shop_name, "field 'title_shop_name'");
        view = finder.findRequiredView(source, R.id.total_consume_price, "field 'total_consume_price'");
        target.total_consume_price = finder.castView(view, R.id.total_consume_price, "field 'total_consume_price'");
        view = finder.findRequiredView(source, R.id.unpay_price, "field 'unpay_price'");
        target.unpay_price = finder.castView(view, R.id.unpay_price, "field 'unpay_price'");
        view = finder.findRequiredView(source, R.id.pay_method, "field 'pay_method'");
        target.pay_method = finder.castView(view, R.id.pay_method, "field 'pay_method'");
        view = finder.findRequiredView(source, R.id.pay_status_1, "field 'pay_status_1'");
        target.pay_status_1 = finder.castView(view, R.id.pay_status_1, "field 'pay_status_1'");
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.table_no, "field 'table_no'");
        target.table_no = finder.castView(view, R.id.table_no, "field 'table_no'");
        view = finder.findRequiredView(source, R.id.order_no, "field 'order_no'");
        target.order_no = finder.castView(view, R.id.order_no, "field 'order_no'");
        view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
        target.create_time = finder.castView(view, R.id.create_time, "field 'create_time'");
        view = finder.findRequiredView(source, R.id.pay_status_2, "field 'pay_status_2'");
        target.pay_status_2 = finder.castView(view, R.id.pay_status_2, "field 'pay_status_2'");
        view = finder.findRequiredView(source, R.id.shop_name, "field 'shop_name'");
        target.shop_name = finder.castView(view, R.id.shop_name, "field 'shop_name'");
        view = finder.findRequiredView(source, R.id.order_status, "field 'order_status'");
        target.order_status = finder.castView(view, R.id.order_status, "field 'order_status'");
        view = finder.findRequiredView(source, R.id.remark, "field 'remark'");
        target.remark = finder.castView(view, R.id.remark, "field 'remark'");
        // Descriptions name the Java field, not the id, so a failure for ballRectangleView is
        // reported as 'mBallRectangleView'.
        view = finder.findRequiredView(source, R.id.ballRectangleView, "field 'mBallRectangleView'");
        target.mBallRectangleView = finder.castView(view, R.id.ballRectangleView, "field 'mBallRectangleView'");
        view = finder.findRequiredView(source, R.id.load_state_layout, "field 'mLoadStateLayout'");
        target.mLoadStateLayout = finder.castView(view, R.id.load_state_layout, "field 'mLoadStateLayout'");
        view = finder.findRequiredView(source, R.id.ll_coupon_price, "field 'mCouponPriceLinearLayout'");
        target.mCouponPriceLinearLayout = finder.castView(view, R.id.ll_coupon_price, "field 'mCouponPriceLinearLayout'");
        view = finder.findRequiredView(source, R.id.coupon_price, "field 'mCouponPriceTextView'");
        target.mCouponPriceTextView = finder.castView(view, R.id.coupon_price, "field 'mCouponPriceTextView'");
        view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
        target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
        view = finder.findRequiredView(source, R.id.ll_bottom_operate, "field 'mBottomOperateLayout'");
        target.mBottomOperateLayout = finder.castView(view, R.id.ll_bottom_operate, "field 'mBottomOperateLayout'");
        view = finder.findRequiredView(source, R.id.pay_status_3, "field 'pay_status_3'");
        target.pay_status_3 = finder.castView(view, R.id.pay_status_3, "field 'pay_status_3'");
        // The edit view is found only to attach a listener. No field holds it, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.edit, "method 'editOrder'");
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap calls
        // editOrder only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editOrder();
            }
        });
    }

    /**
     * Nulls the same fields bind filled, so the activity stops holding its views after onDestroy.
     * Any code that reads these fields afterwards gets null.
     */
    @Override
    public void unbind(T target) {
        target.title_shop_name = null;
        target.total_consume_price = null;
        target.unpay_price = null;
        target.pay_method = null;
        target.pay_status_1 = null;
        target.recyclerView = null;
        target.table_no = null;
        target.order_no = null;
        target.create_time = null;
        target.pay_status_2 = null;
        target.shop_name = null;
        target.order_status = null;
        target.remark = null;
        target.mBallRectangleView = null;
        target.mLoadStateLayout = null;
        target.mCouponPriceLinearLayout = null;
        target.mCouponPriceTextView = null;
        target.mContent = null;
        target.mBottomOperateLayout = null;
        target.pay_status_3 = null;
    }
}
