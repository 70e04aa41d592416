/*
 * Shows shop beans as rows with a picture, a title and a subtitle, on top of a base adapter that
 * tracks checked positions and takes the saved instance state. Each row is inflated from
 * item_shop, and the holder binds its views through ButterKnife when it is built. Binding fills
 * those views from the item at the given position. getCheckedShopId turns the base adapter's
 * checked position back into a shop id.
 */
package com.torterex.kewuyou.modules.main.ui;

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
import com.torterex.kewuyou.modules.main.info.ShopListData;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.multiChoiceRecyclerView.MultiChoiceBaseAdapter;

public class ShopListAdapter extends MultiChoiceBaseAdapter<ShopListData.ShoplistBean, ShopListAdapter.ViewHolder> {

    public ShopListAdapter(Bundle savedInstanceState) {
        super(savedInstanceState);
    }

    @Override
    protected ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_shop, parent));
    }

    @Override
    protected void onBindViewHolderImpl(ViewHolder holder, int position) {

        Context context = RecyclerViewUtils.getContext(holder);
        ShopListData.ShoplistBean shop = getItem(position);
        // The image is loaded only when the shop has a picture URL. Otherwise iv_shop shows the
        // layout's default image.
        if (!StringUtils.isEmpty(shop.getPic_url())) {
            ImageLoadUtils.loadImage(holder.iv_shop, shop.getPic_url(), context);
        } else {
            // The fallback is set explicitly because RecyclerView reuses holders, so without it a
            // row with no picture would keep the image of the row the holder showed before.
            holder.iv_shop.setImageResource(R.drawable.image_default);
        }
        holder.tv_shop_title.setText(shop.getTitle());
        holder.tv_shop_sub_title.setText(shop.getSubtitle());
    }

    /**
     * Intended for use while a row is checked, because the checked position goes straight into
     * getItem and the id of that item is returned.
     */
    public String getCheckedShopId() {
        int position = getCheckedItemPosition();
        return getItem(position).getId();
    }

    /**
     * The row's views are ready as soon as the holder exists, because the constructor binds them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_shop)
        ImageView iv_shop;

        @Bind(R.id.tv_shop_title)
        TextView tv_shop_title;

        @Bind(R.id.tv_shop_sub_title)
        TextView tv_shop_sub_title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
