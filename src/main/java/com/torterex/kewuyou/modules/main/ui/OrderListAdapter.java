/*
 * Shows orders in a RecyclerView, one row per order, under sticky headers that group rows by the
 * day they were created. Row views are inflated once per holder and refilled in onBindViewHolder.
 * The sticky-header library asks getHeaderId which rows share a header, then creates and binds one
 * header per distinct id from the row at the given position. Both holder types get their view
 * fields through ButterKnife in their constructors.
 */
package com.torterex.kewuyou.modules.main.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.info.OrderListData;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderListAdapter extends ClickableSimpleAdapter<OrderListData.OrderlistBean, OrderListAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<OrderListAdapter.HeadViewHolder> {

    public OrderListAdapter(List<OrderListData.OrderlistBean> data, ClickableSimpleAdapter.OnItemClickListener<OrderListData.OrderlistBean, ViewHolder> listener) {
        super(data, listener, null);
        // Item ids are just positions, so they change whenever rows shift and cannot be declared
        // stable.
        this.setHasStableIds(false);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_order, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        OrderListData.OrderlistBean orderlistBean = getItem(position);

        holder.titleTextView.setText(orderlistBean.getOrder_title());
        // The yen sign is prefixed to the raw price with no formatting, so a price of 12.5 shows
        // as ¥12.5.
        holder.priceTextView.setText("\u00A5" + orderlistBean.getPrice());
        holder.timeTextView.setText(orderlistBean.getCreate_time());
        if ("Y".equals(orderlistBean.getHas_discount())) {
            holder.couponImage.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so row content lines up whether
            // or not the order had a discount; setting visibility in both branches also resets
            // recycled holders.
            holder.couponImage.setVisibility(View.INVISIBLE);
        }

        // Labels are compared exactly, and null matches none of them. Holders are recycled, so a
        // value matching no branch gets the layout's default icon, ic_pay_other.
        String payMethod = orderlistBean.getPay_method();

        if ("微信支付".equals(payMethod)) {
            holder.payMethodImage.setImageResource(R.drawable.ic_pay_wx);
        } else if ("支付宝支付".equals(payMethod)) {
            holder.payMethodImage.setImageResource(R.drawable.ic_pay_zfb);
        } else if ("余额支付".equals(payMethod)) {
            holder.payMethodImage.setImageResource(R.drawable.ic_pay_amount);
        } else if ("当面支付".equals(payMethod) || "到店支付".equals(payMethod)) {
            holder.payMethodImage.setImageResource(R.drawable.ic_pay_meet);
        } else if ("货到付款".equals(payMethod) || "现金支付".equals(payMethod)) {
            holder.payMethodImage.setImageResource(R.drawable.ic_pay_cod);
        } else if ("其它支付".equals(payMethod)) {
            holder.payMethodImage.setImageResource(R.drawable.ic_pay_other);
        } else if ("银行卡支付".equals(payMethod)) {
            holder.payMethodImage.setImageResource(R.drawable.ic_pay_card);
        } else {
            holder.payMethodImage.setImageResource(R.drawable.ic_pay_other);
        }

    }

    /**
     * Rows whose create_date falls on the same day get the same id, which is what places them
     * under one header.
     */
    @Override
    public long getHeaderId(int position) {

        long id = -1;

        // A position equal to the item count lies past the last row; it gets its own id, -2, and
        // no item lookup.
        if (getItemCount() == position) {
            id = -2;
        } else {

            try {
                OrderListData.OrderlistBean orderlistBean = getItem(position);

                // Parsing a yyyy-MM-dd string yields midnight of that day in the default time
                // zone, in milliseconds, so all orders dated that day return the same value.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date date = format.parse(orderlistBean.getCreate_date());
                id = date.getTime();
            } catch (ParseException e) {
                // On a parse failure the id stays -1, so every row with an unparsable date falls
                // into one shared group.
                e.printStackTrace();
            }
        }

        return id;
    }

    @Override
    public OrderListAdapter.HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeadViewHolder(ViewUtils.inflate(R.layout.sticky_head_order, parent));
    }

    @Override
    public void onBindHeaderViewHolder(OrderListAdapter.HeadViewHolder holder, int position) {

        // Mirrors getHeaderId: the past-the-end position is left unbound.
        if (getItemCount() != position) {

            Context context = RecyclerViewUtils.getContext(holder);

            OrderListData.OrderlistBean orderlistBean = getList().get(position);

            holder.dateTextView.setText(orderlistBean.getCreate_date());
            // The header shows the day text unchanged and that row's sum_today formatted into the
            // order_sticky_head_income string resource.
            holder.incomeTextView.setText(context.getString(R.string.order_sticky_head_income, orderlistBean.getSum_today()));
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {

        /**
         * Fields are package-private so the binder class in this package can assign them.
         */
        @Bind(R.id.date) TextView dateTextView;
        @Bind(R.id.income) TextView incomeTextView;

        public HeadViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.pay_method) ImageView payMethodImage;
        @Bind(R.id.title) TextView titleTextView;
        @Bind(R.id.price) TextView priceTextView;
        @Bind(R.id.coupon) ImageView couponImage;
        @Bind(R.id.time) TextView timeTextView;

        public ViewHolder(View itemView) {
            super(itemView);

            // Binding here fills all five fields once per holder, so onBindViewHolder can use them
            // directly on every rebind.
            ButterKnife.bind(this, itemView);
        }

    }
}
