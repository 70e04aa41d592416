/*
 * Binds one titled section of the "more" grid into a RecyclerView through the Section base. The
 * base is given the title and entry layouts, and asks this class for the entry count, the holders
 * and the binding. Each bind loads the icon, sets the name, looks up NewBadge rows by that name to
 * show or hide the dot, and installs a click handler that passes the entry on.
 */
package com.torterex.kewuyou.modules.main.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.dao.NewBadge;
import com.torterex.kewuyou.utils.ImageLoadUtils;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.widget.sectionRecyclerViewAdapter.Section;

import java.util.List;

/**
 * One section of the "more" grid: a title row over its entries (icon and name). An entry whose
 * name has a NewBadge row shows the new-feature dot. A tap goes to the listener with the entry, its
 * holder and the dot view.
 */
public class MoreSelection extends Section {

    private final String mTitle;
    private final List<MoreData.ListBean.ChildListBean> mList;
    private final OnItemClickListener mOnItemClickListener;

    public MoreSelection(String title, List<MoreData.ListBean.ChildListBean> list, OnItemClickListener onItemClickListener) {
        super(R.layout.item_more_section_title, R.layout.item_more_function);
        mTitle = title;
        mList = list;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getContentItemsTotal() {
        // A null list counts as zero entries instead of throwing in mList.size().
        return mList == null ? 0 : mList.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((HeaderViewHolder) holder).title.setText(mTitle);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    /**
     * position indexes this section's entries, not the whole adapter: with three entries it runs
     * from 0 to 2 and is used directly in mList.get.
     */
    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final MoreData.ListBean.ChildListBean item = mList.get(position);

        if (!StringUtils.isEmpty(item.getPic_url())) {
            ImageLoadUtils.loadImage(itemHolder.icon, item.getPic_url(), itemHolder.itemView.getContext());
        } else {
            itemHolder.icon.setImageDrawable(null);
        }
        itemHolder.name.setText(item.getName());

        // Counts the NewBadge rows whose Name column equals the entry's name, and any count above
        // zero shows the dot. The query runs on every bind, so the dot follows the table each time
        // the row is redrawn.
        boolean hasBadge = new Select().from(NewBadge.class).where("Name = ?", item.getName()).count() > 0;
        itemHolder.badge.setVisibility(hasBadge ? View.VISIBLE : View.GONE);

        // A new listener is set on every bind so that a reused holder reports the entry it now
        // shows; item and itemHolder are final so the anonymous class can capture them.
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, itemHolder, itemHolder.badge);
                }
            }
        });
    }

    /**
     * The dot view is passed along so the receiver can change its visibility directly.
     */
    public interface OnItemClickListener {
        void onItemClick(MoreData.ListBean.ChildListBean item, ItemViewHolder holder, View badgeView);
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        HeaderViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.more_section_title);
        }
    }

    /**
     * Public, with public fields, because it appears in the public listener method's signature.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public View badge;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.more_function_icon);
            name = (TextView) itemView.findViewById(R.id.more_function_name);
            badge = itemView.findViewById(R.id.more_function_badge);
        }
    }
}
