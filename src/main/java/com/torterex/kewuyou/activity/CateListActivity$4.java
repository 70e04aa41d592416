package com.torterex.kewuyou.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

class CateListActivity$4 implements DialogInterface.OnClickListener {
    final CateListActivity activity;
    final EditText editText;

    CateListActivity$4(CateListActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("edittext", editText.getText().toString());
        activity.showProgress(activity, "正在添加分类...");
        // The trimmed name is sent. The progress shown here is dismissed when the 16 result
        // arrives.
        CateListActivity.requestCreateCategory(activity, editText.getText().toString().trim());

    }
}
