package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class ShareRecordListAdapter$ViewHolder {
    TextView tel;
    TextView createTime;
    TextView price;
    TextView status;

    /**
     * Fields stay package-private for the injector.
     */
    public ShareRecordListAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
