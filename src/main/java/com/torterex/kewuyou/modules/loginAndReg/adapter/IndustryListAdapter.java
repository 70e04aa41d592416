/*
 * Shows industry entries in a RecyclerView, one text row per entry, and hands item clicks to the
 * listener given to the constructor. onCreateViewHolder inflates the item_text_1 layout for each
 * row. The ViewHolder then binds textView through ButterKnife. onBindViewHolder looks up the entry
 * at that position with getItem and writes its name into the row.
 */
package com.torterex.kewuyou.modules.loginAndReg.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.loginAndReg.info.IndustryListData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

public class IndustryListAdapter extends ClickableSimpleAdapter<IndustryListData.ListBean, IndustryListAdapter.ViewHolder> {

    public IndustryListAdapter(OnItemClickListener<IndustryListData.ListBean, IndustryListAdapter.ViewHolder> onItemClickListener) {
        // Passes null as the first and third superclass arguments, so only the click listener
        // comes from the caller.
        super(null, onItemClickListener, null);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_text_1, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        IndustryListData.ListBean industry = getItem(position);
        holder.textView.setText(industry.getName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text1)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // textView must be bound here, before onBindViewHolder writes the entry's name into
            // it.
            ButterKnife.bind(this, itemView);
        }
    }
}
