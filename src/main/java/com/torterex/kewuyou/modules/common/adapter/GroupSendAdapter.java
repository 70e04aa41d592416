/*
 * Shows GroupSendListData.ListBean items in a multi-choice list with sticky headers that carry
 * each item's group name; rows show the name and, when a picture url exists, the picture. Header
 * ids are hash codes of group names, so adjacent items of one group share a header.
 */
package com.torterex.kewuyou.modules.common.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.bean.GroupSendListData;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.RecyclerViewUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.multiChoiceRecyclerView.MultiChoiceBaseAdapter;

public class GroupSendAdapter extends MultiChoiceBaseAdapter<GroupSendListData.ListBean, GroupSendAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<GroupSendAdapter.HeaderViewHolder> {
    public GroupSendAdapter(Bundle savedInstanceState) {
        super(savedInstanceState);
    }

    @Override
    protected ViewHolder onCreateViewHolderImpl(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewUtils.inflate(R.layout.item_group_send, parent));
    }

    @Override
    protected void onBindViewHolderImpl(ViewHolder holder, int position) {
        Context context = RecyclerViewUtils.getContext(holder);

        GroupSendListData.ListBean group = getItem(position);

        holder.name.setText(group.getName());

        // An empty url hides the image view, and the other branch shows it again, so a recycled
        // row does not keep its old visibility.
        if (StringUtils.isEmpty(group.getPic_url())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(holder.imageView, group.getPic_url(), context);
        }
    }

    @Override
    public long getHeaderId(int position) {
        long headerId;
        // A position equal to getItemCount() lies one past the last item; it gets the fixed id -2
        // without calling getItem. With 5 items, position 5 yields -2 and positions 0 to 4 yield
        // name hash codes.
        if (getItemCount() == position) {
            headerId = -2;
        }else {
            // 每一段的id设置为分组名的hashCode
            GroupSendListData.ListBean group = getItem(position);
            // Equal group names give equal ids.
            headerId = group.getGroupname().hashCode();
        }


        return headerId;

    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(ViewUtils.inflate(R.layout.group_send_header, parent));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        // The same past-the-end position binds nothing and leaves the header text as it was.
        if (getItemCount() == position)
            return;
        GroupSendListData.ListBean group = getItem(position);
        holder.text.setText(group.getGroupname());

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.name)
        TextView name;


        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields to views in the row.
            ButterKnife.bind(this, itemView);

        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text)
        TextView text;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

}
