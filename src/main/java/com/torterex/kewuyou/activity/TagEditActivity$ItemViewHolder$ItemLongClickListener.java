package com.torterex.kewuyou.activity;

import android.view.View;

/**
 * 自定义长按事件接口
 */
public interface TagEditActivity$ItemViewHolder$ItemLongClickListener {
    /**
     * The holder consumes the long press whether or not this is set.
     */
    void onItemLongClick(View view, int position);
}
