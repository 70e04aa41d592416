/*
 * Renders each Order of the inherited items list into an item_order row of a transaction history
 * list. Orders of the ordinary type show a bracketed type label and a coloured status badge. All
 * other orders hide those and show a payment-method icon instead. The holder is filled through
 * ButterKnife and cached in the row's tag for reuse.
 */
package com.torterex.kewuyou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.model.Order;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 交易记录
 */
public class OrderAdapter extends ListBaseAdapter<Order> {

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Rows without a holder tag are inflated and scaled once; all others reuse the tagged
        // holder.
        if (convertView == null || convertView.getTag() == null) {
            LayoutInflater inflater = getInflater(parent.getContext());
            convertView = inflater.inflate(R.layout.item_order, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = ((ViewHolder) convertView.getTag());
        }

        Order po = items.get(position);

        viewHolder.title.setText(po.title);
        viewHolder.date.setText(po.createTime);

        // The price follows a yuan sign and a space; for example, a price of 12.5 gives "￥ 12.5".
        viewHolder.price.setText("￥ " + po.price);

        //普通订单 支付方式无所谓
        if ("普通".equals(po.type)) {
            // Each branch sets the visibility of all three widgets, so a recycled row never keeps
            // the other branch's layout.
            viewHolder.payMethod.setVisibility(View.GONE);
            viewHolder.type.setVisibility(View.VISIBLE);
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.type.setText("[" + po.type + "]");
            applyStatusStyle(viewHolder.status, po.status);
        } else {
            viewHolder.type.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.payMethod.setVisibility(View.VISIBLE);

            // Payment methods other than these two clear the icon.
            if ("微信支付".equals(po.payMethod)) {
                viewHolder.payMethod.setImageResource(R.drawable.weixin_img);
            } else if ("支付宝支付".equals(po.payMethod)) {
                viewHolder.payMethod.setImageResource(R.drawable.zhifubao_img);
            } else {
                viewHolder.payMethod.setImageDrawable(null);
            }
        }

        return convertView;
    }

    static class ViewHolder {

        TextView title;
        TextView price;
        TextView date;
        ImageView payMethod;
        TextView type;
        TextView status;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Sets the status text and picks a background colour per known status. Two statuses share the
     * to-be-paid colour and two share the to-be-serviced colour. Any other status keeps whatever
     * background the view already has, and a null status throws from the string switch.
     */
    private void applyStatusStyle(TextView tv, String status) {
        tv.setText(status);

        switch (status) {
            case "待处理":
                tv.setBackgroundResource(R.color.bg_order_to_be_handled);
                break;
            case "未支付":
                tv.setBackgroundResource(R.color.bg_order_to_be_pay);
                break;
            case "待支付":
                tv.setBackgroundResource(R.color.bg_order_to_be_pay);
                break;
            case "待确认":
                tv.setBackgroundResource(R.color.bg_order_to_be_confirmed);
                break;
            case "待服务":
                tv.setBackgroundResource(R.color.bg_order_to_be_serviced);
                break;
            case "待配送":
                tv.setBackgroundResource(R.color.bg_order_to_be_serviced);
                break;
            case "已完成":
                tv.setBackgroundResource(R.color.bg_order_completed);
                break;
            case "已退款":
                tv.setBackgroundResource(R.color.bg_order_refund);
                break;
            case "已取消":
                tv.setBackgroundResource(R.color.bg_order_canceled);
                break;
        }
    }
}
