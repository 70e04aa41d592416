/*
 * Shows the products of one order as list rows, each with name, unit price, quantity, computed
 * line total and image. Items are GetOrderDetailTask.ProList objects held in the ArrayAdapter's
 * own list. Each row is inflated once, scaled by AutoUtils and then reused through the ViewHolder
 * stored in its tag.
 */
package com.torterex.kewuyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.task.GetOrderDetailTask;
import com.zhy.autolayout.utils.AutoUtils;

import java.math.BigDecimal;
import butterknife.ButterKnife;

/**
 * 订单详情 listview adapter
 */

public class OrderDetailAdapter extends ArrayAdapter<GetOrderDetailTask.ProList> {

    private Context context;

    private LayoutInflater inflater;

    public OrderDetailAdapter(Context context) {
        // Resource id 0 is never used, because getView is overridden and inflates its own layout.
        super(context, 0);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no row to recycle, so a row is inflated, its holder is
        // bound and kept in the tag, and the row is scaled once. A recycled row skips all of this
        // and already carries its holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_detail_product_item, null, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GetOrderDetailTask.ProList product = getItem(position);
        // Every field is set again on each call, since a recycled row still shows the previous
        // product's values.
        viewHolder.num.setText(product.num);
        viewHolder.price.setText(product.price);
        viewHolder.title.setText(product.name);
        // num must parse as an integer and price as a decimal, or this throws
        // NumberFormatException. Example: num "3" and price "2.5" give 7.5, shown after the
        // currency prefix as an exact decimal amount.
        BigDecimal totalPrice = new BigDecimal(product.price.trim()).multiply(BigDecimal.valueOf(Integer.parseInt(product.num)));
        viewHolder.totalPrice.setText("\uffe5 " + totalPrice.toPlainString());
        // With an empty picUrl the placeholder is shown and any earlier request for the row is dropped.
        if (!TextUtils.isEmpty(product.picUrl)) {
            Picasso.with(context)
                    .load(product.picUrl)
                    .placeholder(R.mipmap.default_bg)
                    .into(viewHolder.image);
        } else {
            Picasso.with(context)
                    .load((String) null)
                    .placeholder(R.mipmap.default_bg)
                    .into(viewHolder.image);
        }
        return convertView;
    }

    public static class ViewHolder {
        TextView title;
        ImageView image;
        TextView price;
        TextView num;
        TextView totalPrice;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
