/*
 * Shows a list of withdrawal records, one row per item, with amount, status, creation time, an
 * optional pre time, bank card and fee rate. onCreateViewHolder inflates the row layout, and the
 * holder binds its views and remembers the status view's original colors. onBindViewHolder then
 * fills every field from the item at that position and colors the status by its text.
 */
package com.torterex.kewuyou.modules.withdraw.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.withdraw.bean.WithdrawRecordData;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.SimpleAdapter;

import java.util.List;

public class WithdrawRecordAdapter extends SimpleAdapter<WithdrawRecordData.ListBean, WithdrawRecordAdapter.ViewHolder> {

    public WithdrawRecordAdapter(List<WithdrawRecordData.ListBean> list) {
        super(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(ViewUtils.inflate(R.layout.item_withdraw_record,parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WithdrawRecordData.ListBean bean = getItem(position);
        Context context = RecyclerViewUtils.getContext(holder);
        holder.price.setText(bean.getPrice());
        holder.status.setText(bean.getStatus());
        // The processing, success and failure status texts each get their own color resource. Any
        // other text falls back to the remembered default, so a recycled row never keeps the color
        // of the record it showed before.
        if("处理中".equals(bean.getStatus())){
            holder.status.setTextColor(context.getResources().getColor(R.color.colorAccent));
        }else if("成功".equals(bean.getStatus())){
            holder.status.setTextColor(context.getResources().getColor(R.color.blue));
        }else if("失败".equals(bean.getStatus())){
            holder.status.setTextColor(context.getResources().getColor(R.color.red));
        }else {
            holder.status.setTextColor(holder.defaultStatusColors);
        }
        holder.create_time.setText(bean.getCreate_time());
        // The whole pre time row is hidden when the value is empty. Otherwise it is made visible
        // again, since a recycled row may have been hidden.
        if(StringUtils.isEmpty(bean.getPre_time())){
            holder.ll_pre_time.setVisibility(View.GONE);
        }else {
            holder.ll_pre_time.setVisibility(View.VISIBLE);
            holder.pre_time.setText(bean.getPre_time());
        }
        holder.bank_name.setText(bean.getBankcard());
        // The fee is shown followed by a percent sign, e.g. a fee of 0.6 shows as 0.6%.
        holder.rate.setText(bean.getFee() + "%");
    }


    static class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.create_time)
        TextView create_time;
        @Bind(R.id.pre_time)
        TextView pre_time;
        @Bind(R.id.bank_name)
        TextView bank_name;
        @Bind(R.id.rate)
        TextView rate;
        @Bind(R.id.ll_pre_time)
        LinearLayout ll_pre_time;
        /**
         * Captured once in the constructor, before any bind has changed the status color, so it
         * holds the layout's own colors.
         */
        ColorStateList defaultStatusColors;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            defaultStatusColors = status.getTextColors();
        }
    }
}
