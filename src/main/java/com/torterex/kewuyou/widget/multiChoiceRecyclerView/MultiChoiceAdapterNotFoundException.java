/*
 * Checked exception with a fixed message for adapters that are not MultiChoiceAdapter.
 */
package com.torterex.kewuyou.widget.multiChoiceRecyclerView;

class MultiChoiceAdapterNotFoundException extends Exception {
    MultiChoiceAdapterNotFoundException() {
        super("The adapter of this RecyclerView is not extending the MultiChoiceAdapter class");
    }
}
