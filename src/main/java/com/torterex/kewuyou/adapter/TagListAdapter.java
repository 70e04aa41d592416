/*
 * Fills simple tag list rows: each row shows a tag's name and, in brackets, its value. The Tag
 * comes from the inherited items list at the row's position. Views are recycled through a
 * ViewHolder kept in the row's tag.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterex.kewuyou.base.MyBaseAdapter;
import com.torterex.kewuyou.model.Tag;
import com.zhy.autolayout.utils.AutoUtils;
import butterknife.ButterKnife;

public class TagListAdapter extends MyBaseAdapter {
    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The tag check makes sure a recycled view is reused only if it was bound here.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getInflater(parent.getContext()).inflate(2130968718,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Tag tag = (Tag) items.get(position);
        holder.tagName.setText(tag.name);
        // For example, a value of 3 shows as (3).
        holder.total.setText("(" + tag.value + ")");
        return convertView;
    }

    static class ViewHolder {
        TextView tagName;
        TextView total;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
