/*
 * Fills a list of coupon rows: each row shows one Coupon's name, granted count, used count, valid
 * days and price. getItemView reuses a recycled row when it carries a ViewHolder tag, otherwise
 * inflates and tags a new one, then writes the coupon at that position into the holder's views.
 */
package com.torterex.kewuyou.widget.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.MyBaseAdapter;
import com.torterex.kewuyou.model.Coupon;
import com.zhy.autolayout.utils.AutoUtils;

import butterknife.ButterKnife;

public class SendCouponAdapter extends MyBaseAdapter {

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a tag is treated like no view at all, so the cast below only
        // ever sees a tag set on this path.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getInflater(parent.getContext()).inflate(R.layout.item_send_coupon_adapter, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // Scaling runs once per inflated row; recycled rows were already scaled when first
            // created.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Assumes every entry in items is a Coupon; any other type throws ClassCastException here.
        Coupon bean = (Coupon) items.get(position);
        holder.couponName.setText(bean.name);
        // The counts get a unit suffix, e.g. grantCount 3 shows as "3 张", validDays 30 as "30 天".
        holder.tvGrant.setText(bean.grantCount + " 张");
        holder.used.setText(bean.usedCount + " 张");
        holder.deadline.setText(bean.validDays + " 天");
        holder.couponPrice.setText(bean.price);
        return convertView;
    }

    // Views are bound by SendCouponAdapter$ViewHolder$$ViewInjector, found by ButterKnife through this class's name
    static class ViewHolder {
        TextView couponName;
        TextView tvGrant;
        TextView used;
        TextView deadline;
        TextView couponPrice;

        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }
}
