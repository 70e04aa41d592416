/*
 * Collects a new staff member's name, phone, password and remark, and submits them to the server
 * as a CreateStaffTask. Saving is enabled only while all four fields are non-blank after trimming.
 * saveClick shows a loading dialog and submits the task tagged 98. onTask wraps the finished task
 * in a Message for handler, and handleMessage turns it into either a success dialog, whose confirm
 * finishes with RESULT_OK, or an error dialog. initViews must run first, since it creates handler
 * and attaches the text watchers.
 */
package com.torterex.kewuyou.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.app.Activity;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.task.CreateStaffTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.widget.ClearEditText;
import com.torterex.sweetalert.SweetAlertDialog;

public class AddStaffActivity extends BaseActivity implements TextWatcher {

    ClearEditText etStaffName;
    ClearEditText etSatffTel;
    ClearEditText etStaffPwd;
    ClearEditText etRemark;
    Button btnSave;

    /**
     * Created in initViews; onTask posts through it, so a task result arriving before initViews
     * would find it null.
     */
    private BaseActivity.MyHandler<AddStaffActivity> handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_staff;
    }

    @Override
    public void handleMessage(BaseActivity context, Message msg) {
        super.handleMessage(context, msg);

        switch (msg.what) {
            // 98 is the tag saveStaff puts on its task, so only the create result is handled here;
            // any other code passes through with only the base handling.
            case 98:
                Task task = (Task) msg.obj;
                if (task.success) {
                    // Confirming the dialog sets RESULT_OK and finishes, which tells the starting
                    // screen that a staff member was added.
                    showSuccessDialog("员工已添加", new FinishOnConfirmListener(this));
                } else {
                    showErrorDialog("添加出错了", task.errorMessage);
                }
                break;
        }
    }

    @Override
    public void onTask(Task task) {

        // The task's what tag is copied into the message so handleMessage can tell which request
        // finished.
        Message msg = new Message();
        msg.what = task.what;
        msg.obj = task;
        handler.sendMessage(msg);

    }

    private void saveStaff() {
        CreateStaffTask task = new CreateStaffTask(this);
        task.what = 98;

        CreateStaffTask.CreateStaffParams input = new CreateStaffTask.CreateStaffParams();
        // Values are trimmed the same way isInputValid checks them, so a field holding only spaces
        // can never be submitted.
        input.name = etStaffName.getText().toString().trim();
        input.staffTel = etSatffTel.getText().toString().trim();
        input.password = etStaffPwd.getText().toString().trim();
        input.remark = etRemark.getText().toString().trim();
        task.input = input;
        task.submit();
    }

    @Override
    public void initViews() {
        handler = new BaseActivity.MyHandler<>(this);

        etStaffName.addTextChangedListener(this);
        etSatffTel.addTextChangedListener(this);
        etStaffPwd.addTextChangedListener(this);
        etRemark.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An edit in any of the four fields rechecks all four, so the button state always reflects
        // the whole form, not only the field that changed.
        if (isInputValid()) {
            btnSave.setEnabled(true);
            btnSave.setBackgroundResource(R.drawable.clog_btn);
        } else {
            btnSave.setEnabled(false);
            btnSave.setBackgroundResource(R.drawable.clickable_bg);
        }

    }

    private boolean isInputValid() {
        // True only if every field has non-whitespace text. For example, name "Ann" with phone " "
        // gives false, because the trimmed phone is empty.
        return !(TextUtils.isEmpty(etStaffName.getText().toString().trim())
                || TextUtils.isEmpty(etSatffTel.getText().toString().trim())
                || TextUtils.isEmpty(etStaffPwd.getText().toString().trim())
                || TextUtils.isEmpty(etRemark.getText().toString().trim()));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void saveClick(View view) {
        // The loading dialog goes up before the task is submitted; the result dialogs from
        // handleMessage follow once the task reports back.
        showLoadingDialog("努力保存中...");
        saveStaff();
    }

    /**
     * Confirm action for the success dialog: it returns RESULT_OK to the caller and closes the
     * activity.
     */
    static class FinishOnConfirmListener implements SweetAlertDialog.OnSweetClickListener {
        final AddStaffActivity activity;

        FinishOnConfirmListener(AddStaffActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
