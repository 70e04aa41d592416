/*
 * Holds the four views of a registration shop row: shop name, selection checkbox, account holder
 * name and card tail. Each is found once when the row is inflated.
 */
package com.torterex.kewuyou.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torterex.kewuyou.R;

public class RegShopListViewHolder extends RecyclerHolder {
    public TextView shopName;
    public CheckBox checkState;
    public TextView accountName;
    public TextView cardNum;

    public RegShopListViewHolder(View itemView) {
        super(itemView);
        shopName = (TextView) itemView.findViewById(R.id.tv_reg_shop_name);
        checkState = (CheckBox) itemView.findViewById(R.id.ck_reg_checked_state);
        accountName = (TextView) itemView.findViewById(R.id.tv_reg_account_name);
        cardNum = (TextView) itemView.findViewById(R.id.tv_reg_card_num);
    }
}
