/*
 * Lists staff members by name, with one TextView per row. Rows are reused through the ViewHolder
 * in each view's tag, and items and the inflater come from MyBaseAdapter.
 */
package com.torterex.kewuyou.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.MyBaseAdapter;
import com.torterex.kewuyou.model.Staff;
import com.zhy.autolayout.utils.AutoUtils;
import butterknife.ButterKnife;

/**
 * Staff list 员工
 */
public class StaffListAdapter extends MyBaseAdapter {


    @Override
    public View getItemView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null || view.getTag() == null) {
            view = getInflater(viewGroup.getContext()).inflate(R.layout.staff_list_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Each item is cast to Staff, so items must contain only Staff objects or the cast throws
        // ClassCastException.
        Staff s = (Staff) items.get(i);
        holder.name.setText(s.name);
        return view;
    }

    static class ViewHolder {

        TextView name;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
