package com.torterex.kewuyou.widget.multiChoiceRecyclerView;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.ImageView;

import java.util.HashSet;
import java.util.Set;

/**
 * Base for the class that is going to be used to easily create multiple selections recycler adapters
 *
 * @param <T> Type of entity that is the base of the items in the adapter
 * @param <VH> View holder that is going to be used
 */
public abstract class MultiChoiceAdapterHelperBase<T, VH extends RecyclerView.ViewHolder> {

    protected static final String TAG = MultiChoiceAdapterHelperBase.class.getSimpleName();

    private static final String BUNDLE_KEY = "mca__selection";
    private static final String BUNDLE_KEY_SINGLE = "mca__checked_item";

    private RecyclerView.Adapter owner;
    private Set<Integer> checkedItems = new HashSet<>();
    /**
     * Selection in single mode; -1 means nothing is picked.
     */
    private int checkedItem = -1;
    private boolean ignoreCheckedListener;
    private OnCheckChangeListener checkChangeListener;
    private OnItemClickListener itemClickListener;

    /**
     * Flag to indicate whether we need to search through our layouts for a checkbox for selecting the item
     */
    private Boolean itemIncludesCheckBox;

    /**
     * Single mode uses only checkedItem and multiple mode only checkedItems; switching modes
     * clears neither.
     */
    private int mChoiceMode = 0;
    public static final int CHOICE_MODE_SINGLE = 0;
    public static final int CHOICE_MODE_MULTIPLE = 1;

    public MultiChoiceAdapterHelperBase(RecyclerView.Adapter owner) {
        this.owner = owner;
    }

    /**
     * This is going to restore the selection of items of the recycler view from the saved instace bundle
     *
     * @param savedInstanceState Bundle with selection list
     */
    public void restoreSelectionFromSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            int[] array = savedInstanceState.getIntArray(BUNDLE_KEY);
            // A bundle without the keys clears the selection; a null bundle leaves it as it is.
            checkedItem = savedInstanceState.getInt(BUNDLE_KEY_SINGLE, -1);
            checkedItems.clear();
            if (array != null) {
                for (int id : array) {
                    checkedItems.add(id);
                }
            }
        }
    }

    /**
     * This method has to be called from within the onBindViewHolder of the adapter that wants to provide the selection
     * functionality
     *
     * @param holder VH object
     * @param position Position of item
     */
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        View view = holder.itemView;
        if (view instanceof Checkable) {
            // Selection is looked up by handle, so a subclass can shift positions, for example
            // past a header.
            int handle = positionToSelectionHandle(position);
            boolean selected = isChecked(handle);
            ignoreCheckedListener = true;
            Checkable checkable = (Checkable) view;
            checkable.setChecked(selected);
            ignoreCheckedListener = false;

            // Only Checkable item views get the toggle on click; the position is captured at bind
            // time.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, position);
                }
            });
        }

        // The checkbox is handled separately, whether or not the item view is Checkable.
        if(itemIncludesCheckBox(view)){
            initItemCheckbox(position, (ViewGroup) view);
        }
    }

    private void onItemClick(final View v, int position) {
        MultiChoiceAdapter adapter = ((MultiChoiceAdapter) owner);
        // Checkability is asked with the raw position, the toggle then uses the mapped handle.
        if (adapter.isItemCheckable(position)) {
            int handle = positionToSelectionHandle(position);
            boolean wasChecked = isChecked(handle);
            setItemChecked(handle, !wasChecked);
        }
    }

    /**
     * Check if the item includes a checkbox for selecting the item from the list. It will do this decision only
     * once
     *
     * @param view to check if the items includes a checkbox
     * @return true if the item includes a checkbox or false if it doesn't
     */
    private boolean itemIncludesCheckBox(View view) {
        // Decided once from the first view bound and cached, so every item layout must agree on
        // having the checkbox.
        if (itemIncludesCheckBox == null){
            if (!(view instanceof ViewGroup)){
                itemIncludesCheckBox = false;
            }else{
                itemIncludesCheckBox = ((ViewGroup) view).findViewById(android.R.id.checkbox) != null;
            }
        }
        return itemIncludesCheckBox;
    }

    private void initItemCheckbox(final int position, ViewGroup view){
        if(mChoiceMode == CHOICE_MODE_SINGLE){
            // The android.R.id.checkbox view must be an ImageView in single mode and a CheckBox in
            // multiple mode, or the cast fails.
            ImageView tickImage = (ImageView) view.findViewById(android.R.id.checkbox);
            // Uses the raw position, not the handle.
            boolean checked = isChecked(position);
            tickImage.setTag(position);
            tickImage.setVisibility(checked ? View.VISIBLE : View.GONE);
        }else if(mChoiceMode == CHOICE_MODE_MULTIPLE){
            CheckBox checkBox = (CheckBox) view.findViewById(android.R.id.checkbox);
            boolean checked = isChecked(position);
            checkBox.setTag(position);
            checkBox.setChecked(checked);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, position);
                    ((CheckBox) v).setChecked(isChecked(positionToSelectionHandle(position)));
                }
            });
        }

    }
    /**
     * Save the selection in the received bundle, to be able to restore it when the RecyclerView adapter is
     * reattached to a new RecyclerView.
     *
     * @param bundle The state to be saved
     */
    public void save(Bundle bundle) {
        int[] array = new int[checkedItems.size()];
        int i = 0;
        // Set order is undefined, so the saved array has no meaningful order.
        for (int id : checkedItems) {
            array[i++] = id;
        }
        bundle.putIntArray(BUNDLE_KEY, array);
        bundle.putInt(BUNDLE_KEY_SINGLE, checkedItem);
    }

    /**
     * This method can be overridden by any subclass to provide a way of transforming
     * the adapter's item position to a unique handle that is used to map the selection. This can be useful for
     * example when a header is added to the list so the actual position of an item needs to be mapped to a 0-index
     * list
     *
     * @param position Position of an item in the full items list
     * @return Selection handle mapped to the received item position
     */
    protected int positionToSelectionHandle(int position) {
        return position;
    }

    /**
     * Set the checked state of the item represented by the given handle
     *
     * @param handle Item handle
     * @param state Selection state
     */
    public void setItemChecked(int handle, boolean state) {
        if (state) {
            checkItem(handle);
        } else {
            uncheckItem(handle);
        }

        // Fires on every call, even when the state did not actually change.
        if (checkChangeListener != null) {
            checkChangeListener.onCheckChanged();
        }
    }

    public void checkItem(int handle) {
        final boolean wasSelected = isChecked(handle);
        if (!wasSelected) {
            if(mChoiceMode == CHOICE_MODE_SINGLE){
                // Replaces the earlier pick; the full refresh below redraws the old item
                // unchecked.
                checkedItem = handle;
            }else if(mChoiceMode == CHOICE_MODE_MULTIPLE){
                checkedItems.add(handle);
            }
            owner.notifyDataSetChanged();
            // Called only when an item becomes checked, never on uncheck.
            if(itemClickListener != null){
                itemClickListener.onItemClick(handle);
            }
        }
    }

    public void uncheckItem(int handle) {
        final boolean wasSelected = isChecked(handle);
        if (wasSelected) {
            // in single choice mode the checked item is kept
            if(mChoiceMode == CHOICE_MODE_MULTIPLE){
                checkedItems.remove(handle);
            }
            // Still refreshes in single mode, although the selection is unchanged.
            owner.notifyDataSetChanged();
        }
    }

    /**
     * Sets all items of the recycler view to the unchecked state (multiple choice mode only)
     */
    public void uncheckAllItems() {
        if(mChoiceMode == CHOICE_MODE_MULTIPLE){
            checkedItems.clear();
            owner.notifyDataSetChanged();
        }
    }

    public int getCheckedItem(){
        return checkedItem;
    }

    /**
     * Get all selected items
     *
     * @return A set of selected item ids
     */
    public Set<Integer> getCheckedItems() {
        // A copy, so callers cannot change the selection through it.
        return new HashSet<>(checkedItems);
    }

    /**
     * Get all selected items count
     *
     * @return count of selected items in the recycler view
     */
    public int getCheckedItemCount() {
        // In single mode this is 1 when an item is picked, otherwise 0.
        if (mChoiceMode == CHOICE_MODE_SINGLE) {
            return checkedItem != -1 ? 1 : 0;
        }
        return checkedItems.size();
    }

    /**
     * Check if the received item is selected
     *
     * @param handle Item id as returned by the positionToSelectionHandle method
     * @return True if the item with the received id is selected
     */
    public boolean isChecked(int handle) {
        return (mChoiceMode == CHOICE_MODE_SINGLE) ? checkedItem == handle : this.checkedItems.contains(handle);
    }

    public void setChoiceMode(int choiceMode) {
        mChoiceMode = choiceMode;
    }

    public OnCheckChangeListener getCheckChangeListener() {
        return checkChangeListener;
    }

    public void setCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        this.checkChangeListener = checkChangeListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(int itemId);
    }

    public interface OnCheckChangeListener {
        public void onCheckChanged();
    }
}
