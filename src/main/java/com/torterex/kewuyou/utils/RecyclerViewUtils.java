package com.torterex.kewuyou.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /**
     * ViewHolder 所在视图的上下文
     */
    public static Context getContext(RecyclerView.ViewHolder holder) {
        return holder.itemView.getContext();
    }
}
