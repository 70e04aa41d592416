package com.torterex.kewuyou.activity;

import android.content.DialogInterface;

class CateListActivity$1 implements DialogInterface.OnDismissListener {
    final CateListActivity activity;
    final boolean success;

    CateListActivity$1(CateListActivity activity, boolean success) {
        this.activity = activity;
        this.success = success;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
        // A failed operation keeps the current list. Only success triggers a reload.
        if (success) {
            activity.reloadCategories();
        }
    }
}
