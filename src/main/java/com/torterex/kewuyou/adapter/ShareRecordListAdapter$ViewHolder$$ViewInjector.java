package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import butterknife.ButterKnife;

public class ShareRecordListAdapter$ViewHolder$$ViewInjector {
    /**
     * tel, create_time, price and status must all be TextViews in share_record_list_item.
     */
    public static void inject(ButterKnife.Finder finder, final ShareRecordListAdapter$ViewHolder target, Object source) {
        View view;
        view = finder.a(source, R.id.tel, "field 'tel'");
        target.tel = (TextView)view;
        view = finder.a(source, R.id.create_time, "field 'create_time'");
        target.createTime = (TextView)view;
        view = finder.a(source, R.id.price, "field 'price'");
        target.price = (TextView)view;
        view = finder.a(source, R.id.status, "field 'status'");
        target.status = (TextView)view;
    }

    /**
     * Clears every field that inject sets.
     */
    public static void reset(ShareRecordListAdapter$ViewHolder target) {
        target.tel = null;
        target.createTime = null;
        target.price = null;
        target.status = null;
    }
}
