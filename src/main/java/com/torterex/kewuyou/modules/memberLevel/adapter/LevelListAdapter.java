/*
 * Shows member levels in a RecyclerView, one row per Level, with click and long-click listeners
 * handed to ClickableSimpleAdapter. Each row inflates item_member_level, and its holder binds the
 * name and discount views through ButterKnife. Binding reads the item at the position and fills in
 * its VIP name and discount.
 */
package com.torterex.kewuyou.modules.memberLevel.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.memberLevel.bean.Level;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class LevelListAdapter extends ClickableSimpleAdapter<Level, LevelListAdapter.ViewHolder> {
    public LevelListAdapter(List<Level> data, OnItemClickListener<Level, ViewHolder> onItemClickListener,
                            OnItemLongClickListener<Level, ViewHolder> onItemLongClickListener) {
        super(data, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row layout against the parent, so the list's layout parameters apply to the
        // row.
        return new ViewHolder(ViewUtils.inflate(R.layout.item_member_level, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Level level = getItem(position);
        holder.name.setText(level.getVip_name());
        // The discount value is concatenated with the suffix 折, so a value of 8 shows as "8折". A
        // null value shows as "null折".
        holder.discount.setText(level.getVip_discount()+"折");
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.discount)
        TextView discount ;
        /**
         * ButterKnife.bind must run in the constructor so name and discount are set before
         * onBindViewHolder uses them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
