/*
 * Backs a ListView of products with one row per list entry, showing name, quantity and price.
 * getView reuses a row's ViewHolder from its tag and fills the three text views from the Product
 * at that position.
 */
package com.torterex.kewuyou.widget.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.widget.chat.model.Product;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ProductAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so the row count and row contents follow the caller's list as it changes.
     */
    private List<Product> products;

    public ProductAdapter(Context context, List<Product> products) {
        this.products = products;
        this.context = context;
    }

    public int getCount() {
        return this.products.size();
    }

    public Object getItem(int position) {
        return this.products.get(position);
    }

    /**
     * The position doubles as the row id, so ids are not stable when entries move.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ProductAdapter.ViewHolder viewHolder;
        // A recycled view without a ViewHolder tag is treated like no view, and a fresh row is
        // inflated.
        if (view == null || view.getTag() == null) {
            // Inflating with a null parent drops the layout params declared on the row's root
            // element.
            view = inflater.inflate(R.layout.goods_simple_item, null);
            viewHolder = new ProductAdapter.ViewHolder(view);
            view.setTag(viewHolder);
            // AutoLayout scaling runs only on newly inflated rows; recycled rows were scaled when
            // first made and are reused as they are.
            AutoUtils.autoSize(view);
        } else {
            viewHolder = (ProductAdapter.ViewHolder) view.getTag();
        }
        Product product = this.products.get(position);
        viewHolder.nameView.setText(product.getName());
        // With no quantity the price gets a minus sign and countView is cleared; otherwise
        // num "2" and price "9.90" show "X 2" and "￥9.90".
        if (TextUtils.isEmpty(product.getNum())) {
            viewHolder.countView.setText("");
            viewHolder.priceView.setText("-￥" + product.getPrice());
        } else {
            viewHolder.countView.setText("X " + product.getNum());
            viewHolder.priceView.setText("￥" + product.getPrice());
        }
        return view;
    }

    /**
     * Holds the three text views looked up once per inflated row, so binding a recycled row needs
     * no findViewById.
     */
    static class ViewHolder {
        TextView countView;
        TextView nameView;
        TextView priceView;

        public ViewHolder(View view) {
            this.nameView = (TextView) view.findViewById(R.id.tv_content);
            this.countView = (TextView) view.findViewById(R.id.tv_product_count);
            this.priceView = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
