/*
 * Shows CouponRecord items as rows, creating and tagging a ViewHolder once per row view and
 * reusing it whenever a tagged view is offered back.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.model.CouponRecord;
import com.zhy.autolayout.utils.AutoUtils;
import butterknife.ButterKnife;

public class CouponRecordAdapter extends ListBaseAdapter<CouponRecord> {

    @Override
    public View getItemView(int position, View v, ViewGroup parent) {

        ViewHolder holder;
        if (v == null || v.getTag() == null) {
            v = getInflater(parent.getContext()).inflate(2130968705, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
            AutoUtils.autoSize(v);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        CouponRecord record = items.get(position);

        // The name view shows the record's code and the time view its content. The price view
        // shows its title with "元" appended, so a title of "20" reads "20元".
        holder.name.setText(record.code);
        holder.createTime.setText(record.content);
        holder.price.setText(record.title + "元");

        return v;
    }

    static class ViewHolder {

        TextView name;

        TextView price;

        TextView createTime;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
}
