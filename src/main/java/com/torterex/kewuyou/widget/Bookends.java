/*
 * Adapter that puts fixed header views before a wrapped adapter's items and fixed footer views
 * after them in one RecyclerView. Positions split into three ranges, headers, then wrapped items
 * offset by the header count, then footers; view type, id, bind and recycle calls are all routed
 * by that split. Header and footer view types are negative numbers built from the view's list
 * index, so onCreateViewHolder can tell them apart from the wrapped adapter's own types.
 */
package com.torterex.kewuyou.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.torterex.kewuyou.widget.headerRecyclerView.HeaderAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Wraps an adapter with header views before its items and footer views after them. Changes of the
 * wrapped adapter are passed on shifted by the header count. When the wrapped adapter is a
 * SimpleAdapter, the list methods (add, addAll, set, remove, replace) can be called here and go to
 * it.
 *
 * @param <T> the wrapped adapter
 */
public class Bookends<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements HeaderAdapter {

    /**
     * View types of header i and footer i; far below any type a list adapter uses.
     */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    /**
     * Footer types start halfway up from the header base: header 0 is -2147483648 and footer 2 is
     * -1073741822, so the two ranges only meet after over a billion headers.
     */
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    /**
     * The wrapped adapter; its item positions are this adapter's positions minus mHeaders.size().
     */
    private final T mBase;
    private final List<View> mHeaders = new ArrayList<>();
    private final List<View> mFooters = new ArrayList<>();

    public Bookends(T base) {
        mBase = base;
        mBase.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(mHeaders.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(mHeaders.size() + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(mHeaders.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(mHeaders.size() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Only a single-item move maps to one notifyItemMoved; a block move of several
                // items falls back to a full refresh.
                if (itemCount == 1) {
                    notifyItemMoved(mHeaders.size() + fromPosition, mHeaders.size() + toPosition);
                } else {
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public T getWrappedAdapter() {
        return mBase;
    }

    public void addHeader(View view) {
        mHeaders.add(view);
        // The new header ends the header range, e.g. the third header is inserted at position 2,
        // which shifts every item and footer down by one.
        notifyItemInserted(mHeaders.size() - 1);
    }

    public void addFooter(View view) {
        mFooters.add(view);
        // getItemCount already counts the new footer, so the last position is the footer's own.
        notifyItemInserted(getItemCount() - 1);
    }

    // ---- list methods of a wrapped SimpleAdapter ----

    @SuppressWarnings("unchecked")
    public void add(Object item) {
        list().add(item);
    }

    @SuppressWarnings("unchecked")
    public void addAll(Collection<?> items) {
        list().addAll(items);
    }

    @SuppressWarnings("unchecked")
    public void set(int position, Object item) {
        list().set(position, item);
    }

    public void remove(int position) {
        list().remove(position);
    }

    @SuppressWarnings("unchecked")
    public void replace(Collection<?> items) {
        list().replace(items);
    }

    /**
     * Any wrapped adapter other than a SimpleAdapter makes every list method throw
     * UnsupportedOperationException.
     */
    private SimpleAdapter list() {
        if (mBase instanceof SimpleAdapter) {
            return (SimpleAdapter) mBase;
        }
        throw new UnsupportedOperationException(mBase.getClass().getName() + " is not a SimpleAdapter");
    }

    // ---- adapter ----

    @Override
    public int getItemCount() {
        return mHeaders.size() + mBase.getItemCount() + mFooters.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 headers, 5 items and 1 footer: positions 0 and 1 are headers, 2 to 6 map to items
        // 0 to 4, and 7 gives TYPE_FOOTER_BASE + 0.
        if (position < mHeaders.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int basePosition = position - mHeaders.size();
        int baseCount = mBase.getItemCount();
        if (basePosition < baseCount) {
            return mBase.getItemViewType(basePosition);
        }
        return TYPE_FOOTER_BASE + (basePosition - baseCount);
    }

    @Override
    public long getItemId(int position) {
        int basePosition = position - mHeaders.size();
        // Header and footer positions have no stable id, so they report NO_ID.
        if (basePosition >= 0 && basePosition < mBase.getItemCount()) {
            return mBase.getItemId(basePosition);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types are recognised by range, so the wrapped adapter must not use view types inside
        // these negative ranges.
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaders.size()) {
            return new FixedViewHolder(mHeaders.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFooters.size()) {
            return new FixedViewHolder(mFooters.get(viewType - TYPE_FOOTER_BASE));
        }
        return mBase.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding without payloads goes through the payload overload, so both paths share the same
        // routing.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Fixed views need no binding; everything else is bound by the wrapped adapter at the
        // shifted position.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        mBase.onBindViewHolder(holder, position - mHeaders.size(), payloads);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Fixed holders were never created by the wrapped adapter, so they are not handed to its
        // recycle hook.
        if (!(holder instanceof FixedViewHolder)) {
            mBase.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mBase.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mBase.onDetachedFromRecyclerView(recyclerView);
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(detached(itemView));
        }

        /**
         * A header or footer view is one fixed view; a new holder for it takes it from its old
         * parent first.
         */
        private static View detached(View view) {
            // A view can have only one parent, so when RecyclerView asks for a new holder of a
            // header or footer type, the same view is first removed from its previous parent.
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            return view;
        }
    }
}
