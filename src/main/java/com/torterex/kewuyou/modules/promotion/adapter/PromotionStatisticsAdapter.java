/*
 * Fills a RecyclerView grid of promotion statistics: onCreateViewHolder inflates one
 * item_promotion_statistics cell per holder, ButterKnife binds its two TextViews in the ViewHolder
 * constructor, and onBindViewHolder copies the item at a position, taken through SimpleAdapter's
 * getItem, into them.
 */
package com.torterex.kewuyou.modules.promotion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.promotion.bean.PromotionDetailData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.SimpleAdapter;

import java.util.List;

/**
 * Cells of a promotion's statistics grid: each figure's value above its name.
 */
public class PromotionStatisticsAdapter extends SimpleAdapter<PromotionDetailData.StatisticsBean, PromotionStatisticsAdapter.ViewHolder> {

    public PromotionStatisticsAdapter() {
    }

    /**
     * The given list becomes the adapter's items through SimpleAdapter.
     */
    public PromotionStatisticsAdapter(List<PromotionDetailData.StatisticsBean> list) {
        super(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_promotion_statistics, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PromotionDetailData.StatisticsBean statistics = getItem(position);
        // The value string is shown as received, without number formatting, above the name.
        holder.valueTextView.setText(statistics.getValue());
        holder.nameTextView.setText(statistics.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_statistics_value)
        TextView valueTextView;
        @Bind(R.id.tv_statistics_name)
        TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding once per holder means onBindViewHolder only sets text and never looks views
            // up again.
            ButterKnife.bind(this, itemView);
        }
    }
}
