/*
 * Shows the products of an order as list rows. onCreateViewHolder inflates the product row layout
 * and wraps it in a ViewHolder whose fields ButterKnife fills. onBindViewHolder takes the item at
 * the position from the SimpleAdapter base and writes the image, name, quantity, unit price and
 * line total into those fields. Quantity and price arrive as strings and are parsed here, so their
 * format decides whether binding succeeds.
 */
package com.torterex.kewuyou.modules.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.order.bean.OrderDetailData;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.SimpleAdapter;

public class ProductAdapter extends SimpleAdapter<OrderDetailData.OrderBean.ProlistBean, ProductAdapter.ViewHolder> {
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_order_detail_product, viewGroup));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Context context = RecyclerViewUtils.getContext(holder);
        OrderDetailData.OrderBean.ProlistBean prolistBean = getItem(position);
        // An empty picture URL sets the default drawable instead of leaving the view as it is, so
        // a reused holder never keeps the image of the row it showed before.
        if (!StringUtils.isEmpty(prolistBean.getPic_url())) {
            ImageLoadUtils.loadImage(holder.image,
                    prolistBean.getPic_url(), context);
        } else {
            holder.image.setImageResource(R.drawable.image_default);
        }
        holder.title.setText(prolistBean.getName());
        holder.num.setText(prolistBean.getNum());
        holder.price.setText("￥" + prolistBean.getPrice());
        // Integer.parseInt throws NumberFormatException when the quantity string is not a whole
        // number, for example "1.5", and that fails the whole bind.
        int num =Integer.parseInt(prolistBean.getNum());
        float price =Float.parseFloat(prolistBean.getPrice());
        // Example: num "3" and price "2.5" give 7.5, shown as "￥7.5". The result is an exact
        // decimal amount.
        BigDecimal totalPrice = new BigDecimal(prolistBean.getPrice().trim()).multiply(BigDecimal.valueOf(num));
        holder.total_price.setText("￥" + totalPrice.toPlainString());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.order_title)
        TextView title;
        @Bind(R.id.order_image)
        ImageView image;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.total_price)
        TextView total_price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
