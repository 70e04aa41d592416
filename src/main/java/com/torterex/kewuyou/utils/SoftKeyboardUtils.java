/*
 * Wraps InputMethodManager to bring up the soft keyboard, either for a view that can edit text and
 * takes focus, or forced on for whatever field holds focus.
 */
package com.torterex.kewuyou.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtils {

    private SoftKeyboardUtils() {
    }

    /**
     * 弹出软键盘。view 是输入框时键盘给它；否则（例如刚弹出带输入框的对话框）强制显示，
     * 由当前获得焦点的输入框接收输入。
     */
    public static void showSoftKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // requestFocus is only tried on text editors; if focus is refused, the forced toggle below
        // is used instead.
        if (view.onCheckIsTextEditor() && view.requestFocus()) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
}
