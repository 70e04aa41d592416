/*
 * Shows a list of Table records as RecyclerView rows, each with the table's name and its status
 * text colored by the status value. Click and long-click listeners go straight to
 * ClickableSimpleAdapter, which supplies getItem. Each ViewHolder binds its two TextViews with
 * ButterKnife and keeps the layout's original status colors so that a bind can fall back to them.
 */
package com.torterex.kewuyou.modules.table.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.table.bean.Table;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

/**
 * 餐台管理
 */
public class TableListAdapter extends ClickableSimpleAdapter<Table,TableListAdapter.ViewHolder> {


    public TableListAdapter(List<Table> data, OnItemClickListener<Table, ViewHolder> listener,
                            OnItemLongClickListener<Table, ViewHolder> longClickListener) {
        super(data, listener,longClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_table,parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Table table = getItem(position);
        // The context is taken from the holder so the color resources below can be resolved.
        Context context = RecyclerViewUtils.getContext(holder);

                holder.name.setText( table.getName());
                    String status = table.getCurrent_status();
                    holder.status.setText(status);
                    // The status is compared against two fixed literals: the first gets
                    // R.color.blue, the second colorAccent, and any other value, null included,
                    // falls to the else branch because equals on a literal returns false for null.
                    if("\u7a7a\u95f2".equals(status)){
                        holder.status.setTextColor(context.getResources().getColor(R.color.blue));
                    }else if("\u5360\u7528".equals(status)){
                        holder.status.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    }else{
                        // Holders are recycled, so without this reset a row showing another status
                        // would keep the blue or accent color from the table it last displayed.
                        holder.status.setTextColor(holder.defaultStatusColors);
                    }
        }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.table_name)
        TextView name;
        @Bind(R.id.table_status)
        TextView status;
        ColorStateList defaultStatusColors;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Captured right after binding, before onBindViewHolder ever changes the color, so it
            // holds the colors defined in item_table.
            defaultStatusColors = status.getTextColors();
        }
    }
}
