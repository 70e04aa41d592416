/*
 * RecyclerView adapter for recharge records that also supplies sticky date headers through
 * StickyRecyclerHeadersAdapter. Each row shows a customer's picture, name, phone, card balance,
 * time and the amount added. getHeaderId turns each item's yyyy-MM-dd date into a millisecond
 * value, so items with the same date string share a header. The header holder shows that date and
 * a daily total taken from the item. Item clicks go through ClickableSimpleAdapter, and no
 * long-click listener is set.
 */
package com.torterex.kewuyou.modules.recharge.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.recharge.bean.RechargeRecordData;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RechargeRecordAdapter extends ClickableSimpleAdapter<RechargeRecordData.ListBean, RechargeRecordAdapter.ViewHolder> implements
        StickyRecyclerHeadersAdapter<RechargeRecordAdapter.HeaderViewHolder> {
    public RechargeRecordAdapter(List<RechargeRecordData.ListBean> dataList, OnItemClickListener<RechargeRecordData.ListBean, ViewHolder> onItemClickListener) {
        // null is passed as the long-click listener.
        super(dataList, onItemClickListener, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_recharge_record, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RechargeRecordData.ListBean item = getItem(position);
        // The holder supplies the context for the image loader.
        Context context = RecyclerViewUtils.getContext(holder);

        ImageLoadUtils.loadImage(holder.image, item.getCustomer_pic_url(), context);
        // The balance and the added amount are joined as text. For example, balance 50 and price
        // 20 give "卡内余额 50" and "+20".
        holder.amount.setText("卡内余额 " + item.getCustomer_amount());
        holder.name.setText(item.getCustomer_name());
        holder.tel.setText(item.getCustomer_tel());
        holder.time.setText(item.getTime());
        holder.price.setText("+" + item.getPrice());
    }

    @Override
    public long getHeaderId(int position) {
        // Guards position == getItemCount(), so getItem is never asked for the position one past
        // the list; that position gets -2.
        if (getItemCount() == position) {
            return -2;
        }
        try {
            RechargeRecordData.ListBean item = getItem(position);
            // A new formatter is built on each call, using the default locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = simpleDateFormat.parse(item.getDate());
            // Equal date strings parse to the same midnight in the default time zone, so they give
            // equal ids. Equal ids group consecutive rows under one header.
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable date gets -1, so every such item shares one id.
            return -1;
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(ViewUtils.inflate(R.layout.sticky_head_order, parent));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Skips the same one-past-the-end position that getHeaderId maps to -2.
        if (getItemCount() == position) {
            return;
        }
        Context context = RecyclerViewUtils.getContext(holder);
        RechargeRecordData.ListBean item = getItem(position);
        holder.dateTextView.setText(item.getDate());
        // The income line fills the order_sticky_head_income format with sum_today from the item
        // at the given position.
        holder.incomeTextView.setText(context.getString(R.string.order_sticky_head_income, item.getSum_today()));
    }

    /**
     * Holds the date and income views of a sticky header, bound once when the header is created.
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.date)
        TextView dateTextView;
        @Bind(R.id.income)
        TextView incomeTextView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.image)
        ImageView image;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.tel)
        TextView tel;
        @Bind(R.id.amount)
        TextView amount;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.time)
        TextView time;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
