package com.torterex.kewuyou.activity;

import com.torterex.sweetalert.SweetAlertDialog;
import com.torterex.sweetalert.SweetAlertDialog.OnSweetClickListener;

class ChangePwdActivity$1 implements SweetAlertDialog.OnSweetClickListener {
    final ChangePwdActivity activity;

    ChangePwdActivity$1(ChangePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // No result is set, so the caller gets RESULT_CANCELED even after a successful change.
        activity.finish();
    }
}
