/*
 * Shows the products of a dinner order read-only: a picture or the default image, the name, the
 * quantity, the unit price, a line total and a status text. The total is computed on each bind
 * from num and price rather than read from the data.
 */
package com.torterex.kewuyou.modules.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.order.bean.DinnerOrderDetail;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.SimpleAdapter;

import java.text.DecimalFormat;

public class DinnerProductAdapter extends SimpleAdapter<DinnerOrderDetail.OrderBean.ProlistBean, DinnerProductAdapter.ViewHolder> {

    public DinnerProductAdapter() {
        super();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_dinner_order_detail_product, parent));
    }

    @Override
    public void onBindViewHolder(DinnerProductAdapter.ViewHolder holder, int position) {
        Context context = RecyclerViewUtils.getContext(holder);
        final DinnerOrderDetail.OrderBean.ProlistBean product = getItem(position);

        if (!StringUtils.isEmpty(product.getPic_url())) {
            ImageLoadUtils.loadImage(holder.image, product.getPic_url(), context);
        } else {
            // The default image keeps a reused holder from showing the prior row's picture.
            holder.image.setImageResource(R.drawable.image_default);
        }
        holder.title.setText(product.getName());
        holder.num.setText(product.getNum());

        //单价
        holder.price.setText("￥" + product.getPrice());

        //合计
        float num = Float.valueOf(product.getNum());
        // Both values are parsed as floats; a price that is null or not a number makes parseFloat
        // throw, and the bind fails.
        float price = Float.parseFloat(product.getPrice());
        float total_price = num * price;
        // The pattern ##0.00 always keeps two decimals and at least one integer digit: num 2 and
        // price 12.5 give 25.0, shown as ￥25.00, and 0.5 shows as 0.50.
        DecimalFormat fnum  =   new  DecimalFormat  ("##0.00");
        holder.total_price.setText("￥" + fnum.format(total_price));

        // The status text is set as given, with no hiding when it is empty.
        holder.status.setText(product.getStatus());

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
        @Bind(R.id.status)
        TextView status;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
