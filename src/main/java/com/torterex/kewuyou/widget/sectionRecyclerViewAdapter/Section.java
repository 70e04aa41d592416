package com.torterex.kewuyou.widget.sectionRecyclerViewAdapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One section of a SectionedRecyclerViewAdapter: an optional header row followed by its content
 * items. A subclass gives the item count, makes the view holders from the inflated layouts and
 * binds them.
 */
public abstract class Section {

    private final int mHeaderResourceId;
    private final int mItemResourceId;

    /**
     * A section without header.
     */
    public Section(@LayoutRes int itemResourceId) {
        this(0, itemResourceId);
    }

    /**
     * @param headerResourceId layout of the header row, 0 for none
     * @param itemResourceId   layout of each content item
     */
    public Section(@LayoutRes int headerResourceId, @LayoutRes int itemResourceId) {
        mHeaderResourceId = headerResourceId;
        mItemResourceId = itemResourceId;
    }

    public boolean hasHeader() {
        return mHeaderResourceId != 0;
    }

    public int getHeaderResourceId() {
        return mHeaderResourceId;
    }

    public int getItemResourceId() {
        return mItemResourceId;
    }

    /**
     * Rows of the section: the header (if any) plus the content items.
     */
    public final int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }

    /**
     * Number of content items.
     */
    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /**
     * @param position position of the item within the section's content, from 0
     */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /**
     * Holder of the header row; a section with a header overrides it.
     */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }
}
