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
    public View getItemView(int i, View view, ViewGroup viewGroup) {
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
        GetShareHistoryTask.ShareRecord sr = (GetShareHistoryTask.ShareRecord) items.get(i);
        holder.tel.setText(sr.tel);
        holder.createTime.setText(sr.createTime);
        // price is shown as received, after the currency prefix and a space; status is shown raw.
        holder.price.setText("\uffe5 " + sr.price);
        holder.status.setText(sr.status);
        return view;
    }


}
