/*
 * Shows GroupSendListData.ListBean items in a multi-choice list with sticky headers that carry
 * each item's group name, and filters rows by a case-insensitive text match on the item name. The
 * first filter pass copies the current list into mOriginalValues; every later pass searches that
 * copy, and publishResults swaps the adapter's list for the result, so an empty query brings back
 * the full copied list.
 */
package com.torterex.kewuyou.modules.common.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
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

import java.util.ArrayList;

public class GroupSeachAdapter extends MultiChoiceBaseAdapter<GroupSendListData.ListBean, GroupSeachAdapter.ViewHolder> implements StickyRecyclerHeadersAdapter<GroupSeachAdapter.HeaderViewHolder>,Filterable {
    /**
     * Guards the snapshot copies made inside the filter, whose performFiltering runs off the main
     * thread.
     */
    private final Object mLock = new Object();

    public GroupSeachAdapter(Bundle savedInstanceState) {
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

        // Items without a picture url hide the image view, and the other branch sets it visible
        // again, so a recycled row never keeps the wrong visibility.
        if (StringUtils.isEmpty(group.getPic_url())) {
            holder.imageView.setVisibility(View.GONE);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(holder.imageView, group.getPic_url(), context);
        }
    }

    @Override
    public long getHeaderId(int position) {
            // 每一段的id设置为分组名的hashCode
            GroupSendListData.ListBean group = getItem(position);
            // Items with equal group names get the same id and therefore sit under one shared
            // header.
            return group.getGroupname().hashCode();

    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return new HeaderViewHolder(ViewUtils.inflate(R.layout.group_send_header, parent));
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
            GroupSendListData.ListBean group = getItem(position);
            holder.text.setText(group.getGroupname());

    }

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused for every query.
        if (mFilter == null) {
            mFilter = new MyFilter();
        }
        return mFilter;
    }
    private MyFilter mFilter;
    /**
     * Filled once, on the first filter pass, and never refreshed afterwards in this class.
     */
    private ArrayList<GroupSendListData.ListBean> mOriginalValues;
    //自定义过滤器
    class MyFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // Copying before the first replace keeps the full list; without it, a second query
            // would only search the previous result.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<GroupSendListData.ListBean>(getList());
                }
            }

            // A null or empty query returns a fresh copy of everything, so the snapshot itself is
            // never handed to the adapter.
            if (prefix == null || prefix.length() == 0) {
                //返回原始数据的副本
                synchronized (mLock) {
                    ArrayList<GroupSendListData.ListBean> list = new ArrayList<GroupSendListData.ListBean>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                // The match is a substring match, not a prefix match: the query "ab" keeps an item
                // named "Lab".
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<GroupSendListData.ListBean> values = mOriginalValues;
                int count = values.size();
                ArrayList<GroupSendListData.ListBean> newValues = new ArrayList<GroupSendListData.ListBean>(count);

                for (int i=0; i<count; i++) {
                    GroupSendListData.ListBean value = values.get(i);
                    //获取Item的文本值
                    String title = value.getName().toLowerCase();
                    //如果其中包含了prefix的文本值，则记录起来
                    boolean contains = title.contains(prefixString);
                    if (contains) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence prefix, FilterResults results) {
            try {
                // Runs on the main thread and replaces the shown list with the filtered one; an
                // exception here is printed, not rethrown.
                replace((ArrayList<GroupSendListData.ListBean>) results.values);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.imageView)
        ImageView imageView;
        @Bind(R.id.name)
        TextView name;


        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields from the inflated row.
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
