package com.torterex.kewuyou.modules.bonus;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.torterex.kewuyou.modules.bonus.adapter.SimpleBonusRulesAdapter;

/**
 * Swipe callback of the bonus rule lists: a rule row can only be swiped left (no dragging). The
 * swiped row is handed to the onSwipeListener, which decides whether to delete it; the row is not
 * removed here, so the listener removes it from the adapter on confirmation and refreshes the
 * adapter to bring it back otherwise.
 */
public class ItemTouchCallback extends ItemTouchHelperExtension.Callback {

    private final SimpleBonusRulesAdapter mAdapter;
    private final onSwipeListener mListener;

    public ItemTouchCallback(SimpleBonusRulesAdapter adapter, onSwipeListener listener) {
        mAdapter = adapter;
        mListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (mListener != null) {
            mListener.onSwiped(mAdapter, position);
        }
    }

    /**
     * Called when a rule row has been swiped out; position is the row's adapter position.
     */
    public interface onSwipeListener {
        void onSwiped(SimpleBonusRulesAdapter adapter, int position);
    }
}
