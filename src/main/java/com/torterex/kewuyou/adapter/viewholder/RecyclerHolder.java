/*
 * Base holder that keeps the whole item view as rootView, so adapters can attach row-wide click
 * listeners.
 */
package com.torterex.kewuyou.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerHolder extends RecyclerView.ViewHolder {
    public View rootView;

    public RecyclerHolder(View itemView) {
        super(itemView);
        rootView = itemView;
    }
}
