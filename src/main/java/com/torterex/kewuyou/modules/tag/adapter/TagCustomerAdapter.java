/*
 * Shows a list of tagged customers in a RecyclerView, one row per CustomerlistBean with an avatar
 * and a name. Row clicks and long clicks go to the listeners handed to ClickableSimpleAdapter.
 */
package com.torterex.kewuyou.modules.tag.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.tag.bean.TagCustomerData;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class TagCustomerAdapter extends ClickableSimpleAdapter<TagCustomerData.CustomerlistBean, TagCustomerAdapter.ViewHolder> {
    public TagCustomerAdapter(List<TagCustomerData.CustomerlistBean> customers, ClickableSimpleAdapter.OnItemClickListener<TagCustomerData.CustomerlistBean, ViewHolder> onItemClickListener, ClickableSimpleAdapter.OnItemLongClickListener<TagCustomerData.CustomerlistBean, ViewHolder> onItemLongClickListener) {
        super(customers, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from item_tag_customer, which must contain the avatar and name
        // views the holder binds.
        View view = ViewUtils.inflate(R.layout.item_tag_customer, parent);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The context comes from the holder's view and is used only for the image load.
        Context context = RecyclerViewUtils.getContext(holder);
        TagCustomerData.CustomerlistBean customerlistBean = getItem(position);
        // Only a non-empty picture URL starts an image load. Otherwise any pending load is
        // cancelled and the default avatar is shown.
        if (!StringUtils.isEmpty(customerlistBean.getPic_url())) {
            ImageLoadUtils.loadImage(holder.avatarImageView, customerlistBean.getPic_url(), context);
        } else {
            // Holders are recycled, so without clearing, an image load begun for an earlier
            // customer could still land in this row.
            Glide.clear(holder.avatarImageView);
            holder.avatarImageView.setImageResource(R.mipmap.default_avatar);
        }
        // The name is set on every bind, overwriting whatever a recycled holder showed before.
        holder.nameTextView.setText(customerlistBean.getName());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.avatar)
        ImageView avatarImageView;

        @Bind(R.id.name)
        TextView nameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the two annotated fields to views inside itemView, so they are ready before
            // the first onBindViewHolder call.
            ButterKnife.bind(this, itemView);
        }
    }
}
