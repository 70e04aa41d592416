package com.torterex.kewuyou.activity;

import android.view.View;

/**
 * 自定义单击事件接口
 */
public interface TagEditActivity$ItemViewHolder$ItemClickListener {
    /**
     * position is the value the holder reports at the moment of the click.
     */
    void onItemClick(View view, int position);
}
