/*
 * Adds item selection to a SimpleAdapter by forwarding to a MultiChoiceAdapterHelper built around
 * this adapter. Subclasses create and bind holders in onCreateViewHolderImpl and
 * onBindViewHolderImpl, and onBindViewHolder runs that binding before letting the helper apply
 * checked state and click handling. The helper owns the selection, which save writes to a bundle.
 * Every MultiChoiceAdapter method forwards to the helper except isItemCheckable, which allows all
 * positions.
 */
package com.torterex.kewuyou.widget.multiChoiceRecyclerView;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torterex.kewuyou.widget.SimpleAdapter;

import java.util.Set;

public abstract class MultiChoiceBaseAdapter<T,VH extends RecyclerView.ViewHolder> extends SimpleAdapter<T,VH> implements MultiChoiceAdapter{

    private MultiChoiceAdapterHelper helper;

    /**
     * A null bundle starts with no selection. The restored set counts in multiple mode, the
     * restored pick in single mode.
     */
    public MultiChoiceBaseAdapter(Bundle savedInstanceState) {
        helper = new MultiChoiceAdapterHelper<>(this);
        helper.restoreSelectionFromSavedInstanceState(savedInstanceState);
    }


    public void save(Bundle outState) {
        helper.save(outState);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolderImpl(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        onBindViewHolderImpl(holder,position);
        // Runs after the subclass binding so the helper's checked state and click listener are
        // applied last.
        helper.onBindViewHolder(holder, position);
    }

    @Override
    public void setItemChecked(int position, boolean state) {
        // Positions pass straight through, since the helper maps a position to the same handle.
        helper.setItemChecked(position, state);
    }

    @Override
    public Set<Integer> getCheckedItems() {
        return helper.getCheckedItems();
    }

    @Override
    public int getCheckedItemCount() {
        return helper.getCheckedItemCount();
    }

    @Override
    public int getCheckedItemPosition() {
        // The single-mode pick or -1, and multiple-mode checks leave it unchanged.
        return helper.getCheckedItem();
    }

    @Override
    public boolean isChecked(int position) {
        return helper.isChecked(position);
    }

    public void uncheckAllItems() {
        helper.uncheckAllItems();
    }

    @Override
    public boolean isItemCheckable(int position) {
        return true;
    }

    @Override
    public void setChoiceMode(int choiceMode){
        // CHOICE_MODE_SINGLE (0) is the default, and values other than 0 or 1 make checks leave
        // the selection unchanged.
        helper.setChoiceMode(choiceMode);
    }
    public void setCheckChangeListener(MultiChoiceAdapterHelperBase.OnCheckChangeListener checkChangeListener) {
        helper.setCheckChangeListener(checkChangeListener);
    }

    public void setItemClickListener(MultiChoiceAdapterHelperBase.OnItemClickListener listener) {
        helper.setItemClickListener(listener);
    }


    /**
     * Creates the view holder; called from {@link #onCreateViewHolder(ViewGroup, int)}.
     */
    protected abstract VH onCreateViewHolderImpl(ViewGroup parent, int viewType);

    /**
     * Binds the item view; called from {@link #onBindViewHolder(RecyclerView.ViewHolder, int)} before the
     * selection state is applied.
     */
    protected abstract void onBindViewHolderImpl(VH holder, int position);
}
