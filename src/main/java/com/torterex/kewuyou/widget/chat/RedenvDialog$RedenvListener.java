package com.torterex.kewuyou.widget.chat;

/**
 * Called only after the open button is tapped and the dialog dismissed, never on cancel.
 */
public interface RedenvDialog$RedenvListener {
    void onConfirm();
}
