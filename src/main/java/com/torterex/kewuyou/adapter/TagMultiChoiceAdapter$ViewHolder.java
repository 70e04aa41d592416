package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holds a row's views and is stored as the row's tag for reuse.
 */
class TagMultiChoiceAdapter$ViewHolder {
    TextView tagName;
    TextView total;

    public TagMultiChoiceAdapter$ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
