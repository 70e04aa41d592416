/*
 * Looks up the two text views of an industry list row once, when the holder is built, so each
 * later bind reuses them instead of searching the row again.
 */
package com.torterex.kewuyou.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torterex.kewuyou.R;

/**
 * 行业列表的一行（item_text_1）：text1 行业名，text2 行业 id
 */
public class IndustruListViewHolder extends RecyclerHolder {
    public TextView text1;
    public TextView text2;

    public IndustruListViewHolder(View itemView) {
        super(itemView);
        text1 = (TextView) itemView.findViewById(R.id.text1);
        text2 = (TextView) itemView.findViewById(R.id.text2);
    }
}
