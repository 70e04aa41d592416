/*
 * Shows staff members as rows, with the name in one text view and the phone number in a second,
 * clickable one. Item clicks and long clicks go to the listeners handed to ClickableSimpleAdapter.
 * A tap on the number itself passes that number to CommonUtils.call.
 */
package com.torterex.kewuyou.modules.staffManage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.staffManage.bean.Staff;
import com.torterex.kewuyou.utils.CommonUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class StaffListAdapter extends ClickableSimpleAdapter<Staff, StaffListAdapter.ViewHolder> {


    public StaffListAdapter(List<Staff> dataSet, OnItemClickListener<Staff, ViewHolder> onItemClickListener,
                            OnItemLongClickListener<Staff, ViewHolder> onItemLongClickListener) {
        super(dataSet, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_text_1, parent));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        final Staff item = getItem(position);

        holder.textView.setText(item.getName());
        holder.textView2.setText(item.getTel());
        // The listener is set again on every bind, so a recycled holder uses the tel of the item
        // it now shows rather than the one it held before.
        holder.textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.call(holder.textView2.getContext(), item.getTel());
            }
        });
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text1)
        TextView textView;

        @Bind(R.id.text2)
        TextView textView2;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The second text view is made visible once per holder, whatever visibility the shared
            // item_text_1 layout gives it.
            textView2.setVisibility(View.VISIBLE);
        }
    }
}
