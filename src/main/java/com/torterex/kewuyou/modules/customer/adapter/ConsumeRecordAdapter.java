/*
 * Shows a customer's consume records as list rows grouped under sticky date headers. Rows come
 * from the SimpleAdapter item list, and onBindViewHolder styles each row by its type value.
 * getHeaderId turns each record's creation date into a day-level id, so neighbouring records from
 * the same day share one header, and onBindHeaderViewHolder writes that date into the header. The
 * row holder keeps the layout's original colors and background, so a reused row can be reset when
 * its record has neither known type.
 */
package com.torterex.kewuyou.modules.customer.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.customer.bean.ConsumeRecordData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.SimpleAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ConsumeRecordAdapter extends SimpleAdapter<ConsumeRecordData.ListBean, ConsumeRecordAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<ConsumeRecordAdapter.HeaderViewHolder> {

    /**
     * Every row uses the same layout, whatever the view type.
     */
    @Override
    public ConsumeRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConsumeRecordAdapter.ViewHolder(ViewUtils.inflate(R.layout.item_customer_consume_record, parent));
    }

    @Override
    public void onBindViewHolder(ConsumeRecordAdapter.ViewHolder holder, int position) {
        ConsumeRecordData.ListBean record = getItem(position);
        holder.amount.setText("卡内余额 " + record.getAmount());
        // Only these two type values set a text color, a background and a sign on the price; any
        // other type gets the layout's defaults back.
        if ("消费".equals(record.getType())) {
            holder.type.setTextColor(Color.parseColor("#5BEB56"));
            holder.price.setTextColor(Color.parseColor("#5BEB56"));
            holder.type.setBackgroundResource(R.drawable.bg_customer_consume);
            holder.price.setText("-" + record.getPrice());
        } else if ("充值".equals(record.getType())) {
            holder.type.setTextColor(Color.parseColor("#FB4661"));
            holder.price.setTextColor(Color.parseColor("#FB4661"));
            holder.type.setBackgroundResource(R.drawable.bg_customer_charge);
            holder.price.setText("+" + record.getPrice());
        } else {
            // Puts back the values saved in the holder's constructor, because a recycled holder
            // may still carry the colors and background set for another type.
            holder.type.setTextColor(holder.typeColors);
            holder.price.setTextColor(holder.priceColors);
            holder.type.setBackgroundDrawable(holder.typeBackground);
            // No sign is added in this case; concatenating with an empty string turns the price
            // into text.
            holder.price.setText("" + record.getPrice());
        }
        holder.type.setText(record.getType());
        holder.time.setText(record.getCreate_time());
    }

    /**
     * Parses create_date with the yyyy-MM-dd pattern and returns the start of that day in the
     * default time zone, in milliseconds. For example, two records dated the same day both get
     * that day's timestamp and so share a header. A position equal to the item count gets -2, and
     * a date that fails to parse gets -1.
     */
    @Override
    public long getHeaderId(int position) {
        if (getItemCount() == position) {
            return -2L;
        }
        try {
            ConsumeRecordData.ListBean record = getItem(position);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = format.parse(record.getCreate_date());
            return date.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(ViewUtils.inflate(R.layout.sticky_head_order, parent));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // Only positions inside the list fill the header, and the income view is hidden so only
        // the date shows.
        if (getItemCount() != position) {
            ConsumeRecordData.ListBean record = getItem(position);
            holder.dateTextView.setText(record.getCreate_date());
            holder.incomeTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the header's date and income views, which ButterKnife fills from the sticky header
     * layout.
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

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.amount)
        TextView amount;
        @Bind(R.id.type)
        TextView type;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.price)
        TextView price;
        /**
         * The text colors and background that the layout gives the type and price views, read once
         * and restored for rows whose type matches neither branch.
         */
        final ColorStateList typeColors;
        final ColorStateList priceColors;
        final Drawable typeBackground;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // These are read after ButterKnife.bind because the bound fields are null before that
            // call.
            typeColors = type.getTextColors();
            priceColors = price.getTextColors();
            typeBackground = type.getBackground();
        }
    }
}
