package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Row views for one evaluation, injected by ButterKnife from the given view.
 */
class EvaluationListAdapter$ViewHolder {
    ImageView avatar;
    TextView customerName;
    TextView content;
    TextView time;

    public EvaluationListAdapter$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
