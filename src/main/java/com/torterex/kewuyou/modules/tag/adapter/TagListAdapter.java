/*
 * Lists tags in a RecyclerView, each row a single text line with the tag name and its total,
 * coloured by tag kind. Clicks go to the ClickableSimpleAdapter listeners.
 */
package com.torterex.kewuyou.modules.tag.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.tag.bean.Tag;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;

import java.util.List;

public class TagListAdapter extends ClickableSimpleAdapter<Tag, TagListAdapter.ViewHolder> {
    public TagListAdapter(List<Tag> tags, ClickableSimpleAdapter.OnItemClickListener<Tag, ViewHolder> onItemClickListener, ClickableSimpleAdapter.OnItemLongClickListener<Tag, ViewHolder> onItemLongClickListener) {
        super(tags, onItemClickListener, onItemLongClickListener);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewUtils.inflate(R.layout.item_text_1, parent);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Tag tag = getItem(position);
        // For example, a tag named Work with total 12 reads Work (12).
        holder.textView.setText(tag.getTag_name() + " (" + tag.getTotal() + ")");
        // Tags of type system, and the tag with that fixed name, are drawn orange. The equals
        // calls are made on the literals, so a null type or name simply falls through to black.
        if ("system".equals(tag.getType()) ||"未分组".equals(tag.getTag_name())) {
            holder.textView.setTextColor(Color.parseColor("#ff6633"));
        } else {
            // Black must be set explicitly because a recycled holder may still carry the orange
            // colour.
            holder.textView.setTextColor(Color.parseColor("#000000"));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text1)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
