/*
 * Lets the user change their password. The save button is enabled only while both the current and
 * the new password fields contain text. saveClick hides the keyboard, shows a loading dialog and
 * submits a ChangePwdTask tagged 88. The finished task returns through onTask and handler to
 * handleMessage, which shows either a success dialog whose confirm finishes the activity or an
 * error dialog with the task's message. initViews must create handler before any result arrives.
 */
package com.torterex.kewuyou.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.task.ChangePwdTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.sweetalert.SweetAlertDialog;
import com.torterex.sweetalert.SweetAlertDialog.OnSweetClickListener;

public class ChangePwdActivity extends BaseActivity implements TextWatcher {

    /**
     * Created in initViews; onTask posts each finished task through it.
     */
    private BaseActivity.MyHandler<ChangePwdActivity> handler;

    EditText originalPwdEdit;

    EditText newPwdEdit;

    Button saveButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    public void handleMessage(BaseActivity context, Message msg) {
        super.handleMessage(context, msg);
        // 88 matches the tag set in changePwd; other codes get only the base handling.
        if (msg.what == 88) {
            dismissProgress();
            Task task = (Task) msg.obj;
            if (task.success) {
                showSuccessDialog("修改成功", new FinishOnConfirmListener(this));
            } else {
                showErrorDialog("修改出错了", task.errorMessage);
            }

        }
    }

    @Override
    public void onTask(Task task) {
        Message msg = new Message();
        msg.what = task.what;
        msg.obj = task;
        handler.sendMessage(msg);
    }

    private void changePwd() {
        ChangePwdTask task = new ChangePwdTask(this);
        task.what = 88;

        ChangePwdTask.ChangePwdParams input = new ChangePwdTask.ChangePwdParams();
        // Values are trimmed here, but onTextChanged checks untrimmed text. A field holding only
        // spaces therefore enables the button and is sent as an empty string.
        input.password = originalPwdEdit.getText().toString().trim();
        input.newPassword = newPwdEdit.getText().toString().trim();
        task.input = input;

        task.submit();
    }

    @Override
    public void initViews() {
        handler = new BaseActivity.MyHandler<>(this);
        originalPwdEdit.addTextChangedListener(this);
        newPwdEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Either field being empty disables the button; both must have text to enable it.
        if (!(TextUtils.isEmpty(originalPwdEdit.getText().toString())
                || TextUtils.isEmpty(newPwdEdit.getText().toString()))) {
            saveButton.setEnabled(true);
            saveButton.setBackgroundResource(R.drawable.clog_btn);
        } else {
            saveButton.setEnabled(false);
            saveButton.setBackgroundResource(R.drawable.clickable_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void saveClick(View view) {
        // The keyboard is hidden before the loading dialog so it does not cover the dialog.
        hideSoftKeyboard(view);
        showLoadingDialog("努力保存中...");
        changePwd();
    }

    /**
     * Confirm action for the success dialog: it closes the activity without setting a result.
     */
    static class FinishOnConfirmListener implements SweetAlertDialog.OnSweetClickListener {
        final ChangePwdActivity activity;

        FinishOnConfirmListener(ChangePwdActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(SweetAlertDialog sweetAlertDialog) {
            activity.finish();
        }
    }
}
