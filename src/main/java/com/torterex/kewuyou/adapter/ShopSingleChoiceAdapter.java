/*
 * Backs a single-choice shop list. The caller's List<Shop> supplies the count, the items and
 * position-based ids, and getItemView draws each shop's image, title and subtitle. The saved-state
 * Bundle goes to SingleChoiceBaseAdapter, and all three ActionMode callbacks return false.
 */
package com.torterex.kewuyou.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.model.Shop;
import com.torterex.kewuyou.widget.singleChoiceAdapter.SingleChoiceBaseAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import butterknife.ButterKnife;

/**
 * 选择门店
 */
public class ShopSingleChoiceAdapter extends SingleChoiceBaseAdapter {

    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show on the
     * next getCount and getItemView.
     */
    private List<Shop> shops;

    public ShopSingleChoiceAdapter(Bundle savedInstanceState, List<Shop> shops) {
        super(savedInstanceState);
        this.shops = shops;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list order changes.
        return position;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false from onCreateActionMode ends the action mode before it starts, as the
        // ActionMode.Callback contract defines.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    protected View getItemView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null || view.getTag() == null){
            view = LayoutInflater.from(getContext()).inflate(R.layout.shop_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Shop shop = (Shop) getItem(position);
        // With no image URL, the pending Picasso request for this view is cancelled and the
        // drawable is cleared, so a recycled row neither keeps nor later receives the previous
        // shop's image.
        if (!TextUtils.isEmpty(shop.imageUrl)) {
            Picasso.with(parent.getContext())
                    .load(shop.imageUrl)
                    .c()
                    .into(holder.shopImage);
        } else {
            Picasso.with(parent.getContext()).cancelRequest(holder.shopImage);
            holder.shopImage.setImageDrawable(null);
        }
        holder.shopTitle.setText(shop.title);
        holder.shopSubTitle.setText(shop.subTitle);
        return view;
    }

    static class ViewHolder {

        ImageView shopImage;
        TextView shopTitle;
        TextView shopSubTitle;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
