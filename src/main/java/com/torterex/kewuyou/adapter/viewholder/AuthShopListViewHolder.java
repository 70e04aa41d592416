/*
 * Holds the shop title view and the selection checkbox of an authorised-shop row, looked up once
 * per inflated view.
 */
package com.torterex.kewuyou.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torterex.kewuyou.R;

public class AuthShopListViewHolder extends RecyclerHolder {
    public TextView shopName;
    public CheckBox checkState;

    public AuthShopListViewHolder(View itemView) {
        super(itemView);
        shopName = (TextView) itemView.findViewById(R.id.tv_auth_shop_name);
        checkState = (CheckBox) itemView.findViewById(R.id.ck_auth_checked_state);
    }
}
