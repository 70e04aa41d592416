/*
 * Lists product categories by name, with one TextView per row. Rows are reused through a
 * ViewHolder kept in the view tag, and items and the inflater come from MyBaseAdapter.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.MyBaseAdapter;
import com.torterex.kewuyou.model.ProductCategory;
import com.zhy.autolayout.utils.AutoUtils;
import butterknife.ButterKnife;

/**
 * 商品分类adapter
 */
public class ProductCateAdapter extends MyBaseAdapter {
    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = getInflater(viewGroup.getContext()).inflate(R.layout.product_cate_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Items are cast to ProductCategory, so the list must hold only that type or the cast
        // throws ClassCastException.
        ProductCategory item = (ProductCategory) items.get(i);
        holder.cateName.setText(item.name);
        return view;
    }

    static class ViewHolder {
        TextView cateName;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
