/*
 * RecyclerView adapter for exchange records that shows each record's name, creation time and price
 * as text in an item_coupon_record row; list storage and getItem come from SimpleAdapter.
 */
package com.torterex.kewuyou.modules.coupon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.coupon.bean.ExchangeRecordData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.SimpleAdapter;

import java.util.List;

/**
 * 兑换记录适配器
 */

public class RecordListAdapter extends SimpleAdapter<ExchangeRecordData.ListBean, RecordListAdapter.ViewHolder> {

    public RecordListAdapter(List<ExchangeRecordData.ListBean> data) {
        super(data);
    }

    @Override
    public RecordListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder binds its three views once on creation, so onBindViewHolder only sets text
        // when a row is reused for another position.
        return new RecordListAdapter.ViewHolder(ViewUtils.inflate(R.layout.item_coupon_record, parent));
    }

    @Override
    public void onBindViewHolder(RecordListAdapter.ViewHolder holder, int position) {
        ExchangeRecordData.ListBean item = getItem(position);
        holder.nameTextView.setText(item.getName());
        // Values are shown exactly as returned, with no formatting of the time or price.
        holder.timeTextView.setText(item.getCreate_time());
        holder.priceTextView.setText(item.getPrice());

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name)
        TextView nameTextView;
        @Bind(R.id.create_time)
        TextView timeTextView;
        @Bind(R.id.price)
        TextView priceTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
