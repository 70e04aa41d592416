package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterex.kewuyou.R;

/**
 * Finds the five row views once by id; this is the same row layout as CustomerAdapter, read
 * without the badge.
 */
class CustomerListAdapter$ViewHolder {
    TextView name;
    TextView subtitle;
    TextView detail;
    ImageView avatar;
    ImageView levelIcon;

    public CustomerListAdapter$ViewHolder(View view) {
        name = (TextView) view.findViewById(R.id.name);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
        detail = (TextView) view.findViewById(R.id.detail);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        levelIcon = (ImageView) view.findViewById(R.id.levelIcon);
    }
}
