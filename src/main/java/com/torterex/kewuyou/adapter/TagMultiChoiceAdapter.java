/*
 * Shows a list of tags from which the user can select several, built on MultiChoiceBaseAdapter,
 * which receives the saved state when the adapter is constructed. createItemView builds each row
 * from the tag list given to the constructor. The same list backs getCount and getItem, and it is
 * held by reference, not copied. The action mode callbacks inflate a menu when the mode starts and
 * leave item clicks unhandled.
 */
package com.torterex.kewuyou.adapter;

import android.os.Bundle;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterex.kewuyou.model.Tag;
import com.torterex.kewuyou.widget.multiChoiceAdapter.MultiChoiceBaseAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import butterknife.ButterKnife;

public class TagMultiChoiceAdapter extends MultiChoiceBaseAdapter {

    private List<Tag> tags;

    public TagMultiChoiceAdapter(Bundle savedInstanceState, List<Tag> tags) {
        super(savedInstanceState);
        this.tags = tags;
    }

    @Override
    protected View createItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(getContext()).inflate(2130968714,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Tag tag = (Tag) getItem(position);
        holder.tagName.setText(tag.name);
        holder.total.setText("(" + tag.value + ")");
        return convertView;
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a tag's id changes whenever the list is reordered or shrinks.
        return position;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        inflater.inflate(2131755035, menu);
        // Returning true lets the action mode start with the inflated menu.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework that the menu was not changed.
        return false;
    }

    static class ViewHolder {
        TextView tagName;
        TextView total;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
