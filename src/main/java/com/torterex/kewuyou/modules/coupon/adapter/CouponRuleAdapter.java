/*
 * RecyclerView adapter for coupon exchange rules: each row inflates item_coupon_rule and shows the
 * rule's title. Item storage, getItem and click delivery come from ClickableSimpleAdapter.
 */
package com.torterex.kewuyou.modules.coupon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.coupon.bean.CouponRulesData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

/**
 * 兑换Item适配器
 */

public class CouponRuleAdapter extends ClickableSimpleAdapter<CouponRulesData.ListBean, CouponRuleAdapter.ViewHolder> {

    public CouponRuleAdapter(OnItemClickListener<CouponRulesData.ListBean, ViewHolder> onItemClickListener) {
        // Only the click listener is supplied; null is passed for the list and for the last
        // argument.
        super(null, onItemClickListener, null);
    }

    @Override
    public CouponRuleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponRuleAdapter.ViewHolder(ViewUtils.inflate(R.layout.item_coupon_rule, parent));
    }

    @Override
    public void onBindViewHolder(CouponRuleAdapter.ViewHolder holder, int position) {
        CouponRulesData.ListBean item = getItem(position);
        holder.mNameTxt.setText(item.getTitle());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView mNameTxt;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills mNameTxt from the row view when the holder is created, so the
            // field is set before onBindViewHolder reads it.
            ButterKnife.bind(this, itemView);
        }
    }
}
