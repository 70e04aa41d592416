/*
 * Joins several adapters into one list: the merged count is the sum of their counts, and each
 * position lookup walks the adapters in order, subtracting the counts of those before the owner.
 * View types are renumbered through mTypes so two adapters that use the same inner type number
 * still get distinct outer types, and onCreateViewHolder maps an outer type back to its adapter.
 * Each added adapter gets a ForwardingObserver that re-announces its changes shifted by offsetOf.
 * The order of addAdapter calls is the display order.
 */
package com.torterex.kewuyou.widget;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows several adapters one after the other in one RecyclerView. Positions and view types are
 * mapped to the adapter that owns them, and every change an inner adapter reports is passed on at
 * that adapter's offset (a full change stays a full change, which EmptyViewRecyclerView watches).
 */
public class MergeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Display order; offsets are recomputed from the current counts on every lookup, so an inner
     * adapter may change size as long as it notifies.
     */
    private final List<RecyclerView.Adapter> mAdapters = new ArrayList<>();
    /**
     * Outer view type to (adapter, inner view type).
     */
    private final SparseArray<TypeKey> mTypes = new SparseArray<>();

    public MergeAdapter() {
    }

    /**
     * Appends an adapter after the ones already added.
     */
    public void addAdapter(RecyclerView.Adapter adapter) {
        mAdapters.add(adapter);
        adapter.registerAdapterDataObserver(new ForwardingObserver(adapter));
        // Every position after the new adapter's rows may shift, so a full change is reported.
        notifyDataSetChanged();
    }

    public List<RecyclerView.Adapter> getAdapters() {
        return mAdapters;
    }

    @Override
    public int getItemCount() {
        // For example, a 10-item list plus a one-row footer gives 11.
        int count = 0;
        for (RecyclerView.Adapter adapter : mAdapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With counts 3 and 1, position 3 is not below 0 + 3, so the offset becomes 3; 3 is below
        // 3 + 1, so it maps to inner position 0 of the second adapter.
        int offset = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            RecyclerView.Adapter adapter = mAdapters.get(i);
            int count = adapter.getItemCount();
            if (position < offset + count) {
                int innerType = adapter.getItemViewType(position - offset);
                return outerType(adapter, innerType);
            }
            offset += count;
        }
        // Reached only when the position is at or past the total count.
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }

    @Override
    public long getItemId(int position) {
        int offset = 0;
        for (RecyclerView.Adapter adapter : mAdapters) {
            int count = adapter.getItemCount();
            if (position < offset + count) {
                return adapter.getItemId(position - offset);
            }
            offset += count;
        }
        // A position past the end has no owner, so it reports NO_ID.
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType registered this outer type before RecyclerView asks for a holder, so the
        // lookup yields the owning adapter and its own type number.
        TypeKey key = mTypes.get(viewType);
        return key.adapter.onCreateViewHolder(parent, key.innerType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // An empty payload list means a full bind.
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int offset = 0;
        for (RecyclerView.Adapter adapter : mAdapters) {
            int count = adapter.getItemCount();
            if (position < offset + count) {
                // The payload form is called so payloads from a forwarded notifyItemRangeChanged
                // reach the inner adapter.
                adapter.onBindViewHolder(holder, position - offset, payloads);
                return;
            }
            offset += count;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The holder carries the outer type, so mTypes gives the adapter that created it.
        TypeKey key = mTypes.get(holder.getItemViewType());
        if (key != null) {
            key.adapter.onViewRecycled(holder);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        for (RecyclerView.Adapter adapter : mAdapters) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        for (RecyclerView.Adapter adapter : mAdapters) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    /**
     * Searches for an existing (adapter, inner type) pair; a new pair gets the current map size as
     * its number, so outer types run 0, 1, 2 in order of first use. For example, a list with inner
     * type 0 and a footer with inner type 0 map to outer 0 and 1.
     */
    private int outerType(RecyclerView.Adapter adapter, int innerType) {
        for (int i = 0; i < mTypes.size(); i++) {
            TypeKey key = mTypes.valueAt(i);
            if (key.adapter == adapter && key.innerType == innerType) {
                return mTypes.keyAt(i);
            }
        }
        int type = mTypes.size();
        mTypes.put(type, new TypeKey(adapter, innerType));
        return type;
    }

    /**
     * Sums the counts of the adapters before the given one; a footer after a 10-item list has
     * offset 10.
     */
    private int offsetOf(RecyclerView.Adapter adapter) {
        int offset = 0;
        for (RecyclerView.Adapter a : mAdapters) {
            if (a == adapter) {
                break;
            }
            offset += a.getItemCount();
        }
        return offset;
    }

    /**
     * A view type identified by the adapter that defines it plus that adapter's own number;
     * outerType compares the adapter by reference.
     */
    private static class TypeKey {
        final RecyclerView.Adapter adapter;
        final int innerType;

        TypeKey(RecyclerView.Adapter adapter, int innerType) {
            this.adapter = adapter;
            this.innerType = innerType;
        }
    }

    /**
     * Bound to one inner adapter; each call looks up its current offset, so forwarded positions
     * stay right after earlier adapters grow or shrink.
     */
    private class ForwardingObserver extends RecyclerView.AdapterDataObserver {
        private final RecyclerView.Adapter mAdapter;

        ForwardingObserver(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(offsetOf(mAdapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(offsetOf(mAdapter) + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(offsetOf(mAdapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(offsetOf(mAdapter) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A single-item move maps directly; RecyclerView offers no notify call for moving a
            // range, so a larger move becomes a full change.
            if (itemCount == 1) {
                int offset = offsetOf(mAdapter);
                notifyItemMoved(offset + fromPosition, offset + toPosition);
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
