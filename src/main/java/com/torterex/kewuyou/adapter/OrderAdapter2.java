/*
 * Renders orders as rows under sticky day headers. getHeaderId turns each order's createDate into
 * a time value, so orders on the same day share one header, and getHeaderView builds that header
 * with the date and an order count. Each row shows a coupon marker when the order used one. The
 * first character of orderCode decides whether the row shows a payment icon or the type-and-status
 * badge. Both header methods also accept the position one past the last item and give it a header
 * with hidden labels.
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
import com.torterex.kewuyou.widget.stickyListHeader.StickyListHeadersAdapter;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 交易记录
 */
public class OrderAdapter2 extends ListBaseAdapter<Order> implements StickyListHeadersAdapter {

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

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

        // Amounts get a plus sign in front; for example, 30 becomes "+30".
        viewHolder.price.setText("+" + po.price);
        // Only the exact string "Y" shows the coupon icon; null or any other value hides it.
        if ("Y".equals(po.useCoupon)) {
            viewHolder.couponIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.couponIcon.setVisibility(View.GONE);
        }

        //编号以 d 开头的订单显示支付方式，其余显示类型和状态
        if ('d' == po.orderCode.charAt(0)) {
            // Reached only when orderCode starts with 'd'; the charAt(0) test requires a non-null,
            // non-empty orderCode.
            viewHolder.type.setVisibility(View.GONE);
            viewHolder.status.setVisibility(View.GONE);
            viewHolder.payMethod.setVisibility(View.VISIBLE);

            if ("微信支付".equals(po.payMethod)) {
                viewHolder.payMethod.setImageResource(R.drawable.weixin_img);
            } else if ("支付宝支付".equals(po.payMethod)) {
                viewHolder.payMethod.setImageResource(R.drawable.zhifubao_img);
            } else {
                viewHolder.payMethod.setImageDrawable(null);
            }
        } else {
            viewHolder.payMethod.setVisibility(View.GONE);
            viewHolder.type.setVisibility(View.VISIBLE);
            viewHolder.status.setVisibility(View.VISIBLE);
            viewHolder.type.setText("[" + po.type + "]");
            applyStatusStyle(viewHolder.status, po.status);
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Parses createDate with the yyyy-MM-dd pattern into milliseconds, so equal date strings
        // give equal ids and consecutive orders of the same day share one header. Position
        // items.size() gets -2, and a string that fails to parse gets -1, so adjacent unparseable
        // rows share a header.
        try {
            long id;
            if (items.size() == position) {
                id = -2;
            } else {
                Order order = items.get(position);
                id = new SimpleDateFormat("yyyy-MM-dd").parse(order.createDate).getTime();
            }
            return id;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A new header view is inflated on every call; convertView is never reused.
        LayoutInflater inflater = getInflater(parent.getContext());
        View view = inflater.inflate(R.layout.order_header_view, null);
        AutoUtils.autoSize(view);
        // Layout params wrap content in both directions, because the view was inflated without a
        // parent.
        view.setLayoutParams(new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView dateView = (TextView) view.findViewById(R.id.tv_order_create_time);
        TextView tv_order_count = (TextView) view.findViewById(R.id.tv_order_count);

        // The position one past the last item gets a header with both labels hidden.
        if (items.size() == position) {
            dateView.setVisibility(View.GONE);
            tv_order_count.setVisibility(View.GONE);
        } else {
            Order order = items.get(position);
            dateView.setText(order.createDate);
            // The count text is the order_count_tip format string filled with the orderCount of
            // the order at this position.
            tv_order_count.setText(parent.getContext().getString(R.string.order_count_tip, order.orderCount));
        }

        return view;
    }

    static class ViewHolder {

        TextView title;
        TextView price;
        TextView date;
        ImageView payMethod;
        TextView type;
        TextView status;
        ImageView couponIcon;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Uses the same colour mapping as OrderAdapter: unknown statuses keep the view's current
     * background, and a null status throws from the string switch.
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
