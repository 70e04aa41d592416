/*
 * Stand-in for the maker's alert-dialog library com.torterex.sweetalert, which no registry serves:
 * the helper that SweetAlertDialog.getProgressHelper() returns, which tints the dialog's spinning
 * bar (base/BaseActivity, base/BaseFragment call setBarColor).
 */
package com.torterex.sweetalert;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

public class ProgressHelper {

    private final ProgressBar mProgressBar;

    ProgressHelper(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    public void setBarColor(int barColor) {
        Drawable drawable = mProgressBar.getIndeterminateDrawable().mutate();
        drawable.setColorFilter(barColor, PorterDuff.Mode.SRC_IN);
        mProgressBar.setIndeterminateDrawable(drawable);
    }
}
