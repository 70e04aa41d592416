package com.torterex.kewuyou.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.MyBaseAdapter;
import com.torterex.kewuyou.task.GetShareHistoryTask;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 分享记录
 */
public class ShareRecordListAdapter extends MyBaseAdapter {
    @Override
    public View getItemView(int position, View view, ViewGroup viewGroup) {
        ShareRecordListAdapter$ViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = getInflater(viewGroup.getContext()).inflate(R.layout.share_record_list_item, null);
            holder = new ShareRecordListAdapter$ViewHolder(view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ShareRecordListAdapter$ViewHolder) view.getTag();
        }
        // items must hold only GetShareHistoryTask$ShareRecord objects, or this cast throws
        // ClassCastException.
        GetShareHistoryTask.ShareRecord record = (GetShareHistoryTask.ShareRecord) items.get(position);
        holder.tel.setText(record.tel);
        holder.createTime.setText(record.createTime);
        // price is shown as received, after the currency prefix and a space; status is shown raw.
        holder.price.setText("\uffe5 " + record.price);
        holder.status.setText(record.status);
        return view;
    }


}
