package com.torterex.kewuyou.widget;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a list adapter and adds one footer row after its items: the footer layout (for example a
 * "loading more" progress row) shows while setProgressVisible(true) and collapses otherwise. The
 * footer row is always there, so the merged count is the list count plus one; the next page itself
 * is asked for by the screen, through OnVerticalScrollListener.
 */
public class LoadMoreAdapter extends MergeAdapter {

    private final FooterAdapter mFooterAdapter;
    private boolean mProgressVisible;

    /**
     * @param footerLayout layout of the footer row; its root should wrap its content, because
     *                     hiding the progress hides every child of the root
     * @param adapter      the list adapter
     */
    public LoadMoreAdapter(@LayoutRes int footerLayout, RecyclerView.Adapter adapter) {
        addAdapter(adapter);
        mFooterAdapter = new FooterAdapter(footerLayout);
        addAdapter(mFooterAdapter);
    }

    public boolean isProgressVisible() {
        return mProgressVisible;
    }

    public void setProgressVisible(boolean visible) {
        if (mProgressVisible != visible) {
            mProgressVisible = visible;
            mFooterAdapter.applyVisibility();
        }
    }

    private class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mLayout;
        private RecyclerView.ViewHolder mHolder;

        FooterAdapter(int layout) {
            mLayout = layout;
        }

        @Override
        public int getItemCount() {
            return 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mLayout, parent, false);
            // A collapsed footer keeps one pixel, so that it is still laid out at the end of the
            // list and the list can tell it has reached its end.
            view.setMinimumHeight(1);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            mHolder = holder;
            applyVisibility();
        }

        void applyVisibility() {
            if (mHolder == null) {
                return;
            }
            int visibility = mProgressVisible ? View.VISIBLE : View.GONE;
            View root = mHolder.itemView;
            if (root instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) root;
                for (int i = 0; i < group.getChildCount(); i++) {
                    group.getChildAt(i).setVisibility(visibility);
                }
            } else {
                root.setVisibility(mProgressVisible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }
}
