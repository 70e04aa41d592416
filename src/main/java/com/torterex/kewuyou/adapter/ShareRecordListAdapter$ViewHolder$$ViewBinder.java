/*
 * Gives a share-record row's holder its four text views (phone, creation time, price and status).
 * It looks them up by id in bind and releases them in unbind.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;

import com.torterex.kewuyou.R;

import butterknife.ButterKnife;

public class ShareRecordListAdapter$ViewHolder$$ViewBinder<T extends com.torterex.kewuyou.adapter.ShareRecordListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * tel, create_time, price and status must all be TextViews in share_record_list_item.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws if its id is absent, so a layout that only partly matches fails at
        // bind time rather than later, when a row is shown.
        view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
        target.tel = finder.castView(view, R.id.tel, "field 'tel'");
        view = finder.findRequiredView(source, R.id.create_time, "field 'create_time'");
        target.createTime = finder.castView(view, R.id.create_time, "field 'create_time'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.status, "field 'status'");
        target.status = finder.castView(view, R.id.status, "field 'status'");
    }

    /**
     * Clears every field that bind sets.
     */
    @Override public void unbind(T target) {
        // Must null the same four fields that bind sets; a field left out here would keep its view
        // referenced.
        target.tel = null;
        target.createTime = null;
        target.price = null;
        target.status = null;
    }
}
