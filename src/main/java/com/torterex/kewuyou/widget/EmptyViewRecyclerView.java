/*
 * A RecyclerView that swaps its own visibility with a caller-supplied empty view according to its
 * adapter's item count. setAdapter moves a single observer from the old adapter to the new one,
 * and that observer's onChanged does the swap. Visibility therefore updates only when the adapter
 * reports a full change through notifyDataSetChanged, not on setAdapter or on item-range
 * notifications.
 */
package com.torterex.kewuyou.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class EmptyViewRecyclerView extends RecyclerView {
    private final AdapterDataObserver mDataObserver = new DataObserver();
    private View mEmptyView;

    public EmptyViewRecyclerView(Context context) {
        super(context);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyViewRecyclerView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        RecyclerView.Adapter oldAdapter = getAdapter();
        // Unregistering first keeps a replaced adapter from still toggling visibility.
        if (oldAdapter != null && mDataObserver != null) {
            oldAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    public void setEmptyView(View emptyView) {
        this.mEmptyView = emptyView;
    }

    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            RecyclerView.Adapter<?> adapter = getAdapter();
            // A MergeAdapter counts as empty at one item rather than zero, so it takes its own
            // branch.
            if (adapter instanceof MergeAdapter) {
                MergeAdapter mergeAdapter = (MergeAdapter) adapter;
                // Nothing happens until setEmptyView has been called.
                if (mergeAdapter.getAdapters() != null && mEmptyView != null) {
                    if (mergeAdapter.getItemCount() == 1) {//合并的adapter只有一个说明是空的
                        mEmptyView.setVisibility(View.VISIBLE);
                        EmptyViewRecyclerView.this.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        EmptyViewRecyclerView.this.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // For a plain adapter, zero items means empty; a null adapter or an unset empty
                // view leaves both views as they are.
                if (adapter != null && mEmptyView != null) {
                    if (adapter.getItemCount() == 0) {
                        mEmptyView.setVisibility(View.VISIBLE);
                        EmptyViewRecyclerView.this.setVisibility(View.GONE);
                    } else {
                        mEmptyView.setVisibility(View.GONE);
                        EmptyViewRecyclerView.this.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    }
}
