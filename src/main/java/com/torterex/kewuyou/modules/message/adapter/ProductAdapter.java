/*
 * Renders the product lines of an order message. It inflates item_chat_product for each row and
 * fills it from the bean at that position. Whether the bean has a quantity decides between a
 * counted line and a deduction line with a negative price.
 */
package com.torterex.kewuyou.modules.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.message.bean.CustomerMessageListData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.SimpleAdapter;

import java.util.List;

/**
 * The products of an order message, one row each: name, quantity and price. A product without a
 * quantity is a deduction and shows its price with a minus sign.
 */
public class ProductAdapter extends SimpleAdapter<CustomerMessageListData.ListBean.DataBean.OrderProlistBean, ProductAdapter.ViewHolder> {

    public ProductAdapter(List<CustomerMessageListData.ListBean.DataBean.OrderProlistBean> products) {
        super(products);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_chat_product, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CustomerMessageListData.ListBean.DataBean.OrderProlistBean product = getItem(position);
        holder.name.setText(product.getName());
        // num "2" and price "9.90" show "X 2" and "￥9.90".
        if (TextUtils.isEmpty(product.getNum())) {
            holder.num.setText("");
            holder.price.setText("-￥" + product.getPrice());
        } else {
            holder.num.setText("X " + product.getNum());
            holder.price.setText("￥" + product.getPrice());
        }
    }

    /**
     * The fields are package-visible so the view binder can assign them, and bind runs once for
     * each inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_content)
        TextView name;
        @Bind(R.id.tv_product_count)
        TextView num;
        @Bind(R.id.tv_price)
        TextView price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
