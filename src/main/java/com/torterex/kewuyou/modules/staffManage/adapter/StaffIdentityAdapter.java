/*
 * Shows staff identity entries as single-line text rows in a RecyclerView, with item clicks passed
 * on through ClickableSimpleAdapter. onCreateViewHolder inflates a row and ViewHolder binds its
 * TextView, then onBindViewHolder fills that view with the entry's name.
 */
package com.torterex.kewuyou.modules.staffManage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.staffManage.bean.StaffIdentityData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class StaffIdentityAdapter extends ClickableSimpleAdapter<StaffIdentityData.ListBean, StaffIdentityAdapter.ViewHolder> {


    public StaffIdentityAdapter(List<StaffIdentityData.ListBean> dataSet, OnItemClickListener<StaffIdentityData.ListBean, ViewHolder> onItemClickListener) {
        // No long-click listener is given, so only item clicks are reported.
        super(dataSet, onItemClickListener, null);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_text_1, parent));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final StaffIdentityData.ListBean item = getItem(position);

        holder.textView.setText(item.getName());
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text1)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills textView from its @Bind annotation. This must run before any bind, because
            // onBindViewHolder writes to textView.
            ButterKnife.bind(this, itemView);
        }
    }
}
