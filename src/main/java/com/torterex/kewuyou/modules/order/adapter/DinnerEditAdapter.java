/*
 * Shows order line items with an image, a name, a quantity and a unit price in a multi-choice
 * RecyclerView adapter. The saved-state bundle goes to the base class, and rows are created and
 * filled through the Impl overrides.
 */
package com.torterex.kewuyou.modules.order.adapter;

import android.content.Context;
import android.os.Bundle;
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
import com.torterex.kewuyou.widget.multiChoiceRecyclerView.MultiChoiceBaseAdapter;

public class DinnerEditAdapter extends MultiChoiceBaseAdapter<DinnerOrderDetail.OrderBean.ProlistBean, DinnerEditAdapter.ViewHolder> {

    /**
     * Passes the host's saved state straight to MultiChoiceBaseAdapter.
     */
    public DinnerEditAdapter(Bundle mSavedInstanceState) {
        super(mSavedInstanceState);
    }

    @Override
    protected ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_dinner_order_edit, parent));
    }

    @Override
    protected void onBindViewHolderImpl(DinnerEditAdapter.ViewHolder holder, int position) {
        Context context = RecyclerViewUtils.getContext(holder);
        final DinnerOrderDetail.OrderBean.ProlistBean product = getItem(position);

        if (!StringUtils.isEmpty(product.getPic_url())) {
            ImageLoadUtils.loadImage(holder.image, product.getPic_url(), context);
        } else {
            // Without a picture URL the default image is set, so a reused holder never shows the
            // prior item's picture.
            holder.image.setImageResource(R.drawable.image_default);
        }
        holder.title.setText(product.getName());
        holder.num.setText(product.getNum());
        // The unit price gets a currency sign with no space; for example, price 12.5 shows as
        // ￥12.5.
        holder.price.setText("￥" + product.getPrice());
    }

    /**
     * ButterKnife.bind in the constructor fills the fields, so they are ready once the holder
     * exists.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.order_title)
        TextView title;
        @Bind(R.id.order_image)
        ImageView image;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.num)
        TextView num;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
