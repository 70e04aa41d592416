package com.torterex.kewuyou.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.waterDrop.WaterDrop;

/**
 * Looks up the customer row views once by id; the layout must hold all six ids, with badge being a
 * WaterDrop.
 */
class CustomerAdapter$ViewHolder {
    TextView name;
    TextView subtitle;
    TextView detail;
    ImageView avatar;
    ImageView levelIcon;
    WaterDrop badge;

    public CustomerAdapter$ViewHolder(View view) {
        name = (TextView) view.findViewById(R.id.name);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
        detail = (TextView) view.findViewById(R.id.detail);
        avatar = (ImageView) view.findViewById(R.id.avatar);
        levelIcon = (ImageView) view.findViewById(R.id.levelIcon);
        badge = (WaterDrop) view.findViewById(R.id.badge);
    }
}
