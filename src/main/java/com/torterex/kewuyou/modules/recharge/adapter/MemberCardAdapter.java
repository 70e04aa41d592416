/*
 * RecyclerView adapter that shows one row per MemberCard: the top-up price and the amount actually
 * received. The list and both click listeners go to ClickableSimpleAdapter, which supplies
 * getItem. This class only inflates item_member_card and fills its two text views.
 */
package com.torterex.kewuyou.modules.recharge.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.recharge.bean.MemberCard;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class MemberCardAdapter extends ClickableSimpleAdapter<MemberCard, MemberCardAdapter.ViewHolder> {
    public MemberCardAdapter(List<MemberCard> dataList, OnItemClickListener<MemberCard, ViewHolder> onItemClickListener, OnItemLongClickListener<MemberCard, ViewHolder> onItemLongClickListener) {
        super(dataList, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each new holder binds its views once in its constructor and then reuses them on every
        // rebind.
        return new ViewHolder(ViewUtils.inflate(R.layout.item_member_card, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MemberCard item = getItem(position);
        // The texts are built by concatenation. For example, price 100 and original price 120 give
        // "充100元" and "实际得120元".
        holder.price.setText("充" + item.getPrice() + "元");
        holder.origin_price.setText("实际得" + item.getOriginal_price() + "元");
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.origin_price)
        TextView origin_price;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
