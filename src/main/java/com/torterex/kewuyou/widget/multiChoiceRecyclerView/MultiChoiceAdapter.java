/*
 * Selection contract for a RecyclerView adapter: choice mode, checking items by position, and
 * querying checked items and checkability.
 */
package com.torterex.kewuyou.widget.multiChoiceRecyclerView;

import java.util.Set;

public interface MultiChoiceAdapter {
    void setChoiceMode(int mode);
    void setItemChecked(int position, boolean state);
    Set<Integer> getCheckedItems();
    int getCheckedItemCount();
    int getCheckedItemPosition();
    boolean isChecked(int position);
    boolean isItemCheckable(int position);
}
