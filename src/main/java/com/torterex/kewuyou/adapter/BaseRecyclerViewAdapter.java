/*
 * Gives list adapters one shared store. The list set at construction or by refresh is what
 * getItemCount, getItem and remove all read, and each change is followed by the matching notify
 * call so the RecyclerView redraws.
 */
package com.torterex.kewuyou.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

/**
 * RecyclerView 适配器基类：持有 context、inflater 和数据列表 data，子类负责创建与绑定 ViewHolder。
 * onItemClickListener 由子类在绑定时按需调用。
 */
public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> data;
    protected OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerViewAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data arrives.
        return data == null ? 0 : data.size();
    }

    public T getItem(int position) {
        // Unlike getItemCount, there is no null or range check: a null list or a bad position
        // throws.
        return data.get(position);
    }

    /**
     * 换成新的数据并刷新
     */
    public void refresh(List<T> data) {
        // The list is kept by reference, not copied, so later changes made by the caller show on
        // screen only after another notify.
        this.data = data;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Needs a non-null list that supports remove; notifyItemRemoved updates just that row
        // instead of redrawing the whole list.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onClick(T item, int position);
    }
}
