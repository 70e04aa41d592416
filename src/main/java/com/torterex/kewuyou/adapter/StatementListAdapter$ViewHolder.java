package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class StatementListAdapter$ViewHolder {
    TextView time;
    TextView price;
    TextView title;
    TextView balance;

    /**
     * Fields stay package-private for the injector.
     */
    public StatementListAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
