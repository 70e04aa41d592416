/*
 * Stand-in for the itemtouchhelperextension library (com.loopeer.itemtouchhelperextension),
 * which no registry serves: swipe and drag of RecyclerView rows, done by the support library's
 * ItemTouchHelper. Callback is the support Callback (getMovementFlags, onMove, onSwiped), which
 * the app's own callback extends.
 */
package com.loopeer.itemtouchhelperextension;

import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchHelperExtension extends ItemTouchHelper {

    public ItemTouchHelperExtension(Callback callback) {
        super(callback);
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {
    }
}
