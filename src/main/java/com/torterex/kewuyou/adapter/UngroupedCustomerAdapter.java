/*
 * Fills rows for customers with no group. Each row shows the customer's name, or a fixed fallback
 * label when the name is empty or is the literal text null. Each row also shows an avatar that
 * Picasso loads from the customer's picture URL. Row views are recycled through a ViewHolder
 * stored in the view's tag, and ButterKnife's bind sets its fields.
 */
package com.torterex.kewuyou.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.MyBaseAdapter;
import com.torterex.kewuyou.model.Customer;
import com.zhy.autolayout.utils.AutoUtils;
import butterknife.ButterKnife;

public class UngroupedCustomerAdapter extends MyBaseAdapter {
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getInflater(parent.getContext()).inflate(R.layout.list_cell_ungrouped_customer,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Customer customer = (Customer) items.get(position);
        // Names equal to the text null are treated like empty ones.
        if (TextUtils.isEmpty(customer.name) || customer.name.equals("null")) {
            holder.name.setText("游客");
        } else {
            holder.name.setText(customer.name);
        }
        // Picasso loads an avatar only when an avatar URL is present; otherwise the placeholder is shown.
        if (!TextUtils.isEmpty(customer.picUrl)) {
            Picasso.with(parent.getContext()).load(customer.picUrl)
                    .placeholder(R.mipmap.default_avatar).into(holder.avatar);
        } else {
            // Cancelling first stops a pending load for a recycled row's earlier customer from
            // overwriting the default image later.
            Picasso.with(parent.getContext()).cancelRequest(holder.avatar);
            holder.avatar.setImageResource(R.mipmap.default_avatar);
        }

        return convertView;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView name;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
