/*
 * Turns a list of ShareItem into grid cells inflated from item_share, each showing the item's icon
 * resource and name. getView reuses recycled cells through a ViewHolder kept as the view's tag, so
 * the two findViewById lookups run only once per inflated cell.
 */
package com.torterex.kewuyou.modules.shopQr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import java.util.List;

/**
 * Share grid of the bottom share dialog (DialogPlus with a GridHolder): icon above label, one cell
 * per ShareItem, in list order.
 */
public class ShareAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ShareItem> mItems;

    public ShareAdapter(Context context, List<ShareItem> items) {
        mInflater = LayoutInflater.from(context);
        mItems = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells and getItem is never asked for a
        // position.
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public ShareItem getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, as items carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // attachToRoot is false because the grid attaches the cell itself; the parent is
            // passed only so the layout's params are applied.
            convertView = mInflater.inflate(R.layout.item_share, parent, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.share_icon);
            holder.name = (TextView) convertView.findViewById(R.id.share_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareItem item = getItem(position);
        holder.icon.setImageResource(item.getIconRes());
        holder.name.setText(item.getName());
        return convertView;
    }

    static class ViewHolder {
        ImageView icon;
        TextView name;
    }
}
