package com.torterex.kewuyou.modules.bonus.adapter;

/**
 * Callbacks for drag-to-reorder and swipe-to-dismiss, with positions given as adapter indices.
 */
public interface ItemTouchHelperAdapter {

    /**
     * 当数据item发生了拖动的时候进行回调的接口
     *
     * @param fromPosition 开始拖拽的位置
     * @param toPosition 拖拽到的位置
     */
    void onItemMove(int fromPosition, int toPosition);

    /**
     * 当数据item发生侧滑删除的时候
     * @param position 侧滑的位置
     */
    void onItemDissmiss(int position);

}
