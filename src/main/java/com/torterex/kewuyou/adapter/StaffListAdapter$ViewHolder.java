package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

class StaffListAdapter$ViewHolder {

    TextView name;

    /**
     * Binds name from the given row view.
     */
    public StaffListAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
