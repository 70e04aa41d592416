/*
 * Backs a sticky-header customer list. Rows come from the customers list in order, and each row's
 * group number serves both as its header id and as the key for its header title. getView fills a
 * customer row from GetCustomerGroupListTask.Customer, while getHeaderView titles the group of the
 * row at a position and counts its members with countByGroup. setCustomers swaps the whole list
 * and calls notifyDataSetChanged so rows and headers are rebuilt.
 */
package com.torterex.kewuyou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.task.GetCustomerGroupListTask;
import com.torterex.kewuyou.widget.stickyListHeader.StickyListHeadersAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CustomerListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private Context context;

    private LayoutInflater inflater;

    private List<GetCustomerGroupListTask.Customer> customers;

    public CustomerListAdapter(Context context, List<GetCustomerGroupListTask.Customer> customers) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.customers = customers;
    }

    /**
     * Scans the whole list on every call, so each header bind costs time linear in the number of
     * customers; an empty list gives 0.
     */
    private int countByGroup(int group) {
        int count = 0;
        for (GetCustomerGroupListTask.Customer customer : customers) {
            if (customer.group == group) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getCount() {
        return customers.size();
    }


    @Override
    public Object getItem(int position) {
        return customers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever setCustomers reorders or replaces the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Only a null convertView triggers inflation; a non-null one is expected to carry a
        // ViewHolder tagged here.
        if (convertView == null) {
            convertView = inflater.inflate(2130968720, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GetCustomerGroupListTask.Customer customer = customers.get(position);

        if (!TextUtils.isEmpty(customer.name) && !customer.name.equals("null")) {
            viewHolder.name.setText(customer.name);
        } else {
            viewHolder.name.setText("游客");
        }
        viewHolder.subtitle.setText(customer.subtitle);
        viewHolder.detail.setText(customer.detail);

        // -1 means no level matched, and the icon is then cleared.
        int resId = -1;
        // level must be non-null here, since a switch on a null String throws; only the five
        // listed strings select an icon.
        switch (customer.level) {
            case "小蜜蜂":
                resId = 2130903114;
                break;
            case "中蜂":
                resId = 2130903115;
                break;
            case "工蜂":
                resId = 2130903116;
                break;
            case "大黄蜂":
                resId = 2130903117;
                break;
            case "蜂王":
                resId = 2130903118;
                break;
        }
        if (resId != -1) {
            viewHolder.levelIcon.setImageResource(resId);
        } else {
            viewHolder.levelIcon.setImageDrawable(null);
        }
        if (!TextUtils.isEmpty(customer.avatar)) {
            Picasso.with(context).load(customer.avatar).placeholder(R.mipmap.default_avatar).into(viewHolder.avatar);
        } else {
            // Loading a null path makes Picasso cancel any earlier load into this view and show
            // the placeholder, so a recycled row does not keep the previous customer's avatar.
            Picasso.with(context).load((String) null).placeholder(R.mipmap.default_avatar).into(viewHolder.avatar);
        }
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;

        if (convertView == null) {
            holder = new HeaderViewHolder();
            // Header views are reused the same way as rows: the HeaderViewHolder is tagged once,
            // so later binds only set the title.
            convertView = inflater.inflate(2130968678, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Titles include the group size; three customers in group 0 give "最近下单(3)". Other groups
        // get an empty title.
        int group = customers.get(position).group;
        if (group == 0) {
            holder.title.setText("最近下单" + "(" + countByGroup(group) + ")");
        } else if (group == 1) {
            holder.title.setText("最新关注" + "(" + countByGroup(group) + ")");
        } else {
            holder.title.setText("");
        }

        return convertView;
    }

    /**
     * The group number is the header id, the same value getHeaderView uses to choose the title.
     */
    @Override
    public long getHeaderId(int position) {
        return customers.get(position).group;
    }

    /**
     * Replaces the list reference instead of copying it, then notifies so rows and header counts
     * are rebuilt from the new list.
     */
    public void setCustomers(List<GetCustomerGroupListTask.Customer> customers) {
        this.customers = customers;
        notifyDataSetChanged();
    }

    static class HeaderViewHolder {
        TextView title;
    }

    static class ViewHolder {
        TextView name;
        TextView subtitle;
        TextView detail;
        ImageView avatar;
        ImageView levelIcon;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
            detail = (TextView) view.findViewById(R.id.detail);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            levelIcon = (ImageView) view.findViewById(R.id.levelIcon);
        }
    }
}
