package com.torterex.kewuyou.widget.multiChoiceRecyclerView;

import android.support.v7.widget.RecyclerView;

/**
 * Class that needs to be used by the recycler view adapter implementations of the MultiChoiceAdapter interface to
 * provide the selection functionality
 *
 * @param <T> the type of data that will be displayed in the items of the recycler view
 */
public
class MultiChoiceAdapterHelper<T, VH extends RecyclerView.ViewHolder>
        extends MultiChoiceAdapterHelperBase<T, VH> {

    /**
     * The owner must also implement MultiChoiceAdapter, because item clicks cast it to that type.
     */
    public MultiChoiceAdapterHelper(RecyclerView.Adapter owner) {
        super(owner);
    }
}
