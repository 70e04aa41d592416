/*
 * Feeds a list view with strings, one inflated item_coupon_content row per entry. getView inflates
 * a row only when no recycled view is given and keeps the row's TextView in a ViewHolder tag, so a
 * recycled row only needs its text reset. Count and items are read straight from the shared list
 * on every call.
 */
package com.torterex.kewuyou.modules.coupon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import java.util.ArrayList;

/**
 * Lines of text shown under a scanned coupon (the tip list of the verification response), one row
 * each. The list is the caller's own: it refills it and calls notifyDataSetChanged.
 */
public class CouponContentAdapter extends BaseAdapter {

    /**
     * The caller's own list, not a copy. It must not be null, since getCount reads its size.
     */
    private ArrayList<String> mData;
    private Context mContext;

    public CouponContentAdapter(ArrayList<String> data, Context context) {
        this.mData = data;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay tied to an entry when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_coupon_content, parent, false);
            holder = new ViewHolder();
            holder.contentTxt = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            // A recycled row carries the ViewHolder that was stored as its tag when it was
            // inflated.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contentTxt.setText(mData.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView contentTxt;
    }
}
