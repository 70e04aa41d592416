/*
 * Lists authorised shops with the title, the account holder name and a masked card tail, and each
 * row's checkbox mirrors the bean's isChecked flag. A row tap does not change that flag or the
 * box. It only reports the requested state, shop id and position to the listener. The listener's
 * owner must update the data and refresh the list before the tick changes.
 */
package com.torterex.kewuyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.viewholder.RegShopListViewHolder;
import com.torterex.kewuyou.bean.AuthShopListBean;

import java.util.List;

/**
 * activity注册商户的授权商户列表适配器
 */

public class RegShopListAdapter extends BaseRecyclerViewAdapter<RegShopListViewHolder, AuthShopListBean.AuthedShopsArrayBean> {
    private OnItemStateChangedListener onItemStateChangedListener;

    public RegShopListAdapter(Context context, List<AuthShopListBean.AuthedShopsArrayBean> data) {
        super(context, data);
    }

    @Override
    public RegShopListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_reg_shop_list, parent, false);
        return new RegShopListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RegShopListViewHolder holder, final int position) {
        holder.shopName.setText(data.get(position).title);
        holder.accountName.setText("户名：" + data.get(position).bank_id_name);

        holder.checkState.setChecked(data.get(position).isChecked);
        // Only the last four characters are shown, so "12345678" becomes "****5678". A null or
        // empty value blanks the text, so a recycled row shows no old number.
        String cardnum = data.get(position).auth_bank_card;
        if (!TextUtils.isEmpty(cardnum)) {
            holder.cardNum.setText("银行卡尾号：****" + cardnum.substring((cardnum.length() - 4), cardnum.length()));
        } else {
            holder.cardNum.setText("");
        }

        // The box is not clickable, so it never toggles on its own and cannot drift from
        // isChecked.
        holder.checkState.setClickable(false);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = !holder.checkState.isChecked();
                if (onItemStateChangedListener != null) {
                    onItemStateChangedListener.onChecked(checked, data.get(position).shop_id, position);
                }
            }
        });
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener onItemStateChangedListener) {
        this.onItemStateChangedListener = onItemStateChangedListener;
    }

    public interface OnItemStateChangedListener {
        void onChecked(boolean state, String shop_Id, int position);
    }
}
