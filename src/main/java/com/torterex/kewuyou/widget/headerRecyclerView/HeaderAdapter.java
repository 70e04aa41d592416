/*
 * Gives access to an inner RecyclerView adapter through getWrappedAdapter.
 */
package com.torterex.kewuyou.widget.headerRecyclerView;

import android.support.v7.widget.RecyclerView;

public interface HeaderAdapter {
    public RecyclerView.Adapter getWrappedAdapter();
}
