/*
 * Lists a product's specs in a RecyclerView, one item_product_spec row each, showing name, price,
 * stock and a marker that appears only for specs with a pss_no. Row click and long-click listeners
 * are passed through to ClickableSimpleAdapter. Each holder's four text views come from
 * ButterKnife when it is created, and onBindViewHolder fills them from the spec at that position.
 */
package com.torterex.kewuyou.modules.productManage.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.productManage.bean.ProductSpecListData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class ProductSpecAdapter extends ClickableSimpleAdapter<ProductSpecListData.ListBean, ProductSpecAdapter.ViewHolder> {

    public ProductSpecAdapter(List<ProductSpecListData.ListBean> items, OnItemClickListener<ProductSpecListData.ListBean, ViewHolder> itemClickListener, OnItemLongClickListener<ProductSpecListData.ListBean, ViewHolder> itemLongClickListener) {
        super(items, itemClickListener, itemLongClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item_product_spec must contain the name, price, stock_num and product_state ids that the
        // holder binds.
        return new ViewHolder(ViewUtils.inflate(R.layout.item_product_spec, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductSpecListData.ListBean spec = getItem(position);
        holder.name.setText(spec.getName());
        // Unlike the product list, the price has no spaces, so a price of 8 is shown as "¥8".
        holder.price.setText("¥" + spec.getPrice());
        holder.stock_num.setText(spec.getStock_sum());
        // Visibility is set in both branches, so a recycled row never keeps the previous spec's
        // marker; it shows only when pss_no is non-null and non-empty.
        if (!TextUtils.isEmpty(spec.getPss_no())) {
            if (spec.getPss_no().length() > 0) {
                holder.product_state.setVisibility(View.VISIBLE);
            } else {
                holder.product_state.setVisibility(View.GONE);
            }
        } else {
            holder.product_state.setVisibility(View.GONE);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.stock_num)
        TextView stock_num;
        @Bind(R.id.product_state)
        TextView product_state;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife sets all four fields here, before any onBindViewHolder call uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
