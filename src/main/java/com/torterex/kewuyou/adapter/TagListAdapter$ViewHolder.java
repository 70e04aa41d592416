package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holds a tag row's views and is stored as the row's tag for reuse.
 */
class TagListAdapter$ViewHolder {
    TextView tagName;
    TextView total;
    public TagListAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
