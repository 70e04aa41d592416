/*
 * Lists customers with an optional header row placed before the items. With withHeader set, every
 * position is shifted by one: getCount adds the header, getCustomer and getItem return null at
 * position 0 and items.get(position - 1) elsewhere, and getItemViewType marks the header as type
 * 0. getItemView builds either the header, whose clicks go to the TagClickListener, or a customer
 * row showing name, level icon, avatar and a badge counting that customer's stored Notify records.
 * Dragging the badge away deletes those records and broadcasts an action.
 */
package com.torterex.kewuyou.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.ListBaseAdapter;
import com.torterex.kewuyou.model.Customer;
import com.torterex.kewuyou.model.Entity;
import com.torterex.kewuyou.model.Notify;
import com.torterex.kewuyou.widget.waterDrop.DropCover;
import com.torterex.kewuyou.widget.waterDrop.WaterDrop;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CustomerAdapter extends ListBaseAdapter {

    /**
     * Defaults to true, so the no-argument constructor keeps the header.
     */
    private boolean withHeader = true;

    public CustomerAdapter() {

    }

    public CustomerAdapter(boolean withHeader) {
        this.withHeader = withHeader;
    }

    /**
     * For example, with the header position 3 returns items.get(2), and without it items.get(3).
     * Callers must not dereference the result at position 0 while the header is on.
     */
    public Customer getCustomer(int position) {
        if (withHeader) {
            if (position == 0)
                return null;
            else
                return (Customer) items.get(position - 1);
        } else {
            return (Customer) items.get(position);
        }
    }

    /**
     * Routes the base class's item lookup through the same header offset, so getItemAt and getItem
     * agree for every position.
     */
    @Override
    public Entity getItemAt(int position) {
        return getCustomer(position);
    }

    @Override
    public int getCount() {
        if (withHeader)
            return super.getCount() + 1;
        else
            return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return getCustomer(position);
    }

    @Override
    public int getItemViewType(int position) {
        return withHeader && position == 0 ? 0 : 1;
    }

    TagClickListener tagClickListener;

    public void setTagClickListener(TagClickListener l) {
        this.tagClickListener = l;
    }

    @Override
    public View getItemView(int position, View v, ViewGroup parent) {

        final int type = getItemViewType(position);

        if (type == 0) {
            // header row
            v = getInflater(parent.getContext()).inflate(2130968701, null);
            // Clearing the tag marks this view as holding no ViewHolder, so if it is later offered
            // back for a customer row, the null-tag check below inflates a new row instead of
            // casting.
            v.setTag(null);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick();
                    }
                }
            });
            AutoUtils.autoSize(v);
        } else if (type == 1) {
            ViewHolder holder;

            if (v == null || v.getTag() == null) {
                v = getInflater(parent.getContext()).inflate(2130968720, null);
                holder = new ViewHolder(v);
                v.setTag(holder);
                AutoUtils.autoSize(v);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            final Customer customer = getCustomer(position);

            // A null, empty or literal "null" name falls back to "游客".
            if (!TextUtils.isEmpty(customer.name) && !customer.name.equals("null")) {
                holder.name.setText(customer.name);
            } else {
                holder.name.setText("游客");
            }
            holder.subtitle.setText(customer.subtitle);
            holder.detail.setText(customer.detail);

            // The null check keeps a null level out of the switch, where a null String would
            // throw; each of the five listed strings picks its own icon.
            if (customer.level != null && !TextUtils.isEmpty(customer.level)) {
                switch (customer.level) {
                    case "小蜜蜂":
                        holder.levelIcon.setImageResource(2130903114);
                        break;
                    case "中蜂":
                        holder.levelIcon.setImageResource(2130903115);
                        break;
                    case "工蜂":
                        holder.levelIcon.setImageResource(2130903116);
                        break;
                    case "大黄蜂":
                        holder.levelIcon.setImageResource(2130903117);
                        break;
                    case "蜂王":
                        holder.levelIcon.setImageResource(2130903118);
                        break;
                }
            }
            // With no avatar URL, the placeholder image is shown.
            if (!TextUtils.isEmpty(customer.avatar)) {
                Picasso.with(parent.getContext()).load(customer.avatar).placeholder(R.mipmap.default_avatar).into(holder.avatar);
            } else {
                // Cancelling first stops an earlier Picasso load into this recycled view from
                // overwriting the default avatar when it finishes.
                Picasso.with(parent.getContext()).cancelRequest(holder.avatar);
                holder.avatar.setImageResource(R.mipmap.default_avatar);
            }

            // The badge count comes from a local query for Notify rows whose CustomerId equals
            // this customer's objectId, run on each bind.
            List<Notify> notifyList = new Select().from(Notify.class).where("CustomerId = ?", customer.objectId).execute();
            if (notifyList != null && notifyList.size() > 0) {
                // badge shows at most 99
                int size = Math.max(0, Math.min(notifyList.size(), 99));
                holder.badge.setVisibility(View.VISIBLE);
                holder.badge.setText(size + "");
                holder.badge.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {
                    @Override
                    public void onDragComplete() {
                        // After the drag, this customer's Notify rows are deleted and the
                        // TAB_NOTIFY action is broadcast through the parent's context, so the next
                        // bind finds no rows and hides the badge.
                        new Delete().from(Notify.class).where("CustomerId = ?", customer.objectId).execute();
                        Intent intent = new Intent();
                        intent.setAction("com.torterex.kewuyou.action.TAB_NOTIFY");
                        parent.getContext().sendBroadcast(intent);
                    }
                });
                // The keyed tag records 1 while a badge is shown and 0 otherwise; it is separate
                // from the plain tag, so getTag still returns the ViewHolder.
                v.setTag(R.id.badge, 1);
            } else {
                holder.badge.setVisibility(View.INVISIBLE);
                v.setTag(R.id.badge, 0);
            }
        }
        return v;
    }

    public interface TagClickListener {
        void onTagClick();
    }

    static class ViewHolder {
        TextView name;
        TextView subtitle;
        TextView detail;
        ImageView avatar;
        ImageView levelIcon;
        WaterDrop badge;

        public ViewHolder(View view) {
            name = (TextView) view.findViewById(R.id.name);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
            detail = (TextView) view.findViewById(R.id.detail);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            levelIcon = (ImageView) view.findViewById(R.id.levelIcon);
            badge = (WaterDrop) view.findViewById(R.id.badge);
        }
    }
}
