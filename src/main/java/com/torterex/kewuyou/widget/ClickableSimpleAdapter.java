package com.torterex.kewuyou.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import java.util.List;

/**
 * SimpleAdapter whose rows report taps and long presses to the listeners given to the
 * constructor, with the row's item and view holder. Either listener may be null, which leaves that
 * gesture to the row itself.
 * <p>
 * The row listeners are set on each bind before the subclass's onBindViewHolder runs, so a
 * subclass that sets its own listener on the item view replaces them. The item is taken at bind
 * time, so a tap always reports the item the row shows, also when the adapter is wrapped (for
 * example in LoadMoreAdapter or Bookends).
 */
public abstract class ClickableSimpleAdapter<T, VH extends RecyclerView.ViewHolder> extends SimpleAdapter<T, VH> {

    private final OnItemClickListener<T, VH> mOnItemClickListener;
    private final OnItemLongClickListener<T, VH> mOnItemLongClickListener;
    private RecyclerView mRecyclerView;

    /**
     * Empty, with no row listeners.
     */
    public ClickableSimpleAdapter() {
        this(null, null, null);
    }

    /**
     * @param list                    first items; null starts empty
     * @param onItemClickListener     tap on a row, or null
     * @param onItemLongClickListener long press on a row, or null
     */
    public ClickableSimpleAdapter(List<T> list, OnItemClickListener<T, VH> onItemClickListener,
                                  OnItemLongClickListener<T, VH> onItemLongClickListener) {
        super(list);
        mOnItemClickListener = onItemClickListener;
        mOnItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (mRecyclerView == recyclerView) {
            mRecyclerView = null;
        }
    }

    @Override
    public void onBindViewHolder(final VH holder, int position, List<Object> payloads) {
        final T item = position >= 0 && position < getList().size() ? getItem(position) : null;
        if (item != null && mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(parentOf(holder), item, holder);
                }
            });
        }
        if (item != null && mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mOnItemLongClickListener.onItemLongClick(parentOf(holder), item, holder);
                }
            });
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    private RecyclerView parentOf(VH holder) {
        ViewParent parent = holder.itemView.getParent();
        return parent instanceof RecyclerView ? (RecyclerView) parent : mRecyclerView;
    }

    public interface OnItemClickListener<T, VH extends RecyclerView.ViewHolder> {
        void onItemClick(RecyclerView parent, T item, VH holder);
    }

    public interface OnItemLongClickListener<T, VH extends RecyclerView.ViewHolder> {
        /**
         * @return true if the long press was consumed
         */
        boolean onItemLongClick(RecyclerView parent, T item, VH holder);
    }
}
