/*
 * Shows share history records as rows of phone number, creation time, price with the ￥ prefix and
 * status, taken from MyBaseAdapter's items list. Each row is inflated once, scaled by AutoUtils
 * and reused with the ViewHolder kept in its tag.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.MyBaseAdapter;
import com.torterex.kewuyou.task.GetShareHistoryTask;
import com.zhy.autolayout.utils.AutoUtils;
import butterknife.ButterKnife;

/**
 * 分享记录
 */
public class ShareRecordListAdapter extends MyBaseAdapter {
    @Override
    public View getItemView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // An untagged view is inflated again rather than cast, so the holder used below is never
        // null.
        if (view == null || view.getTag() == null) {
            view = getInflater(viewGroup.getContext()).inflate(R.layout.share_record_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // items must hold only GetShareHistoryTask.ShareRecord objects, or this cast throws
        // ClassCastException.
        GetShareHistoryTask.ShareRecord record = (GetShareHistoryTask.ShareRecord) items.get(position);
        holder.tel.setText(record.tel);
        holder.createTime.setText(record.createTime);
        holder.price.setText("\uffe5 " + record.price);
        holder.status.setText(record.status);
        return view;
    }

    static class ViewHolder {
        TextView tel;
        TextView createTime;
        TextView price;
        TextView status;

        public ViewHolder(View view) {
            // The four TextView fields are filled from the row view by ButterKnife.bind.
            ButterKnife.bind(this, view);
        }
    }
}
