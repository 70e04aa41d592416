/*
 * Shows statistic entries as rows with an animated number above a name, and hands item clicks to
 * the listener given to the constructor. Each row is inflated from item_index_statistics. Binding
 * sorts the value string with StringUtils.getType, parses it as an int or a float, and starts the
 * number animation on the value view.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.info.IndexData;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.RiseNumberTextView;

public class StatisticsAdapter extends ClickableSimpleAdapter<IndexData.StatisticsBean, StatisticsAdapter.ViewHolder> {

    public StatisticsAdapter(OnItemClickListener<IndexData.StatisticsBean, ViewHolder> onItemClickListener) {
        // Only the click listener is supplied, and the first and third arguments are null.
        super(null, onItemClickListener, null);
        // Stable ids are turned on here, and getItemId returns the position, so an item's id is
        // just its index. For example, the third row always has id 2.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_index_statistics, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IndexData.StatisticsBean statisticsBean = getItem(position);

        // Only types 1 and 2 are handled. Type 1 is parsed with Integer.parseInt and type 2 with
        // Float.parseFloat. For any other type the value view is not touched, and only the title
        // is set.
        switch (StringUtils.getType(statisticsBean.getValue())) {
            case 1:
                int n = Integer.parseInt(statisticsBean.getValue());
                holder.valueTextView.withNumber(n).start();
                break;
            case 2:
                Float n1 = Float.parseFloat(statisticsBean.getValue());
                holder.valueTextView.withNumber(n1).start();
                break;
        }

        holder.titleTextView.setText(statisticsBean.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.valueTextView)
        RiseNumberTextView valueTextView;
        @Bind(R.id.titleTextView)
        TextView titleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
