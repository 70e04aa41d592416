package com.torterex.kewuyou.activity;

import android.app.Activity;

import com.torterex.sweetalert.SweetAlertDialog;
import com.torterex.sweetalert.SweetAlertDialog$OnSweetClickListener;

class AddStaffActivity$1 implements SweetAlertDialog$OnSweetClickListener {
    final AddStaffActivity activity;

    AddStaffActivity$1(AddStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        // RESULT_OK tells the launching screen that a staff member was added before this one
        // closes.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
