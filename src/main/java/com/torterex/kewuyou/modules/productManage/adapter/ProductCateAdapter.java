/*
 * Lists product categories in a RecyclerView as one-line text rows showing each category's name.
 * Item click and long-click handling comes from ClickableSimpleAdapter through the listeners given
 * to the constructor. Each holder gets its text view from ButterKnife when it is created, and
 * onBindViewHolder then fills it per position.
 */
package com.torterex.kewuyou.modules.productManage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class ProductCateAdapter extends ClickableSimpleAdapter<ProductCateData.CatelistBean, ProductCateAdapter.ViewHolder> {

    public ProductCateAdapter(List<ProductCateData.CatelistBean> items, OnItemClickListener<ProductCateData.CatelistBean, ViewHolder> itemClickListener, OnItemLongClickListener<ProductCateData.CatelistBean, ViewHolder> itemLongClickListener) {
        super(items, itemClickListener, itemLongClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates item_text_1, whose text1 view the holder binds.
        return new ViewHolder(ViewUtils.inflate(R.layout.item_text_1, parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ProductCateData.CatelistBean cate = getItem(position);
        holder.textView.setText(cate.getName());
    }


    /**
     * indexOf compares with the bean's equals and returns -1 when the category is not in the list.
     */
    public int getPositionByItem(ProductCateData.CatelistBean cateResult) {
        return getList().indexOf(cateResult);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text1)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills textView here, so it must run before onBindViewHolder can set text
            // on it.
            ButterKnife.bind(this, itemView);
        }
    }
}
