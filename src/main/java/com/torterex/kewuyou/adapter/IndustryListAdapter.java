/*
 * Shows industries as rows of name and id and works as a picker. Tapping the name puts the chosen
 * bean in a result Intent, sets RESULT_OK and finishes the hosting activity. The adapter's context
 * must therefore be an Activity, since it is cast to one on click.
 */
package com.torterex.kewuyou.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.adapter.viewholder.IndustruListViewHolder;
import com.torterex.kewuyou.modules.loginAndReg.info.IndustryListData;
import com.torterex.kewuyou.modules.loginAndReg.ui.IndustryListActivity;

import java.util.List;

/**
 * 注册商户的行业列表适配器
 */

public class IndustryListAdapter extends BaseRecyclerViewAdapter<IndustruListViewHolder, IndustryListData.ListBean> {

    public IndustryListAdapter(Context context, List<IndustryListData.ListBean> data) {
        super(context, data);
    }

    @Override
    public IndustruListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_text_1, parent, false);
        return new IndustruListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IndustruListViewHolder holder, final int position) {
        holder.text1.setText(data.get(position).getName());
        holder.text2.setText(data.get(position).getId());
        // Only the name view is clickable. The bean goes back under
        // IndustryListActivity.EXTRA_INDUSTRY to whichever activity started this one for a result.
        holder.text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.putExtra(IndustryListActivity.EXTRA_INDUSTRY, data.get(position));
                ((Activity) getContext()).setResult(Activity.RESULT_OK, i);
                ((Activity) getContext()).finish();
            }
        });
    }
}
