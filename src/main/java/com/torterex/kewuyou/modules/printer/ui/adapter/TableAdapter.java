/*
 * Shows shop tables as a multi-choice list where each row displays the table name. Checked
 * positions, the check listener and list replacement come from MultiChoiceBaseAdapter; this class
 * provides only the row layout and the name binding.
 */
package com.torterex.kewuyou.modules.printer.ui.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.table.bean.Table;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.multiChoiceRecyclerView.MultiChoiceBaseAdapter;

public class TableAdapter extends MultiChoiceBaseAdapter<Table, TableAdapter.ViewHolder> {

    /**
     * The bundle is passed to the multi-choice base unchanged; the activity passes its own
     * savedInstanceState here.
     */
    public TableAdapter(Bundle savedInstanceState) {
        super(savedInstanceState);
    }

    @Override
    protected ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {

        return new ViewHolder(ViewUtils.inflate(R.layout.item_print_table_select, parent));
    }

    @Override
    protected void onBindViewHolderImpl(ViewHolder holder, int position) {
        // Binding reads only the name; the table id is used by the activity to save and restore
        // checks.
        Table table = getItem(position);
        holder.nameTextView.setText(table.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.name)
        TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
