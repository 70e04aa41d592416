/*
 * Binds SendCouponActivity's views: the base class's views first, then the R.id.list ListView into
 * couponListView. findRequiredView fails naming the quoted field if the view is missing, and reset
 * clears the fields in the same order.
 */
package com.torterex.kewuyou.widget.chat;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseNetLoadActivity$$ViewInjector;

public class SendCouponActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SendCouponActivity sendCouponActivity, Object obj) {
        BaseNetLoadActivity$$ViewInjector.inject(finder, sendCouponActivity, obj);
        sendCouponActivity.couponListView = (ListView) finder.findRequiredView(obj, R.id.list, "field 'couponListView'");
    }

    public static void reset(SendCouponActivity sendCouponActivity) {
        BaseNetLoadActivity$$ViewInjector.reset(sendCouponActivity);
        sendCouponActivity.couponListView = null;
    }
}
