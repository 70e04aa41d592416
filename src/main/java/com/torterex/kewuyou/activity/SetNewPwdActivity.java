/*
 * Resets a password using a phone code. The countdown button asks the server for a code for the
 * entered number, and confirm checks the typed code against it before submitting the new password
 * for that number. Task results come back through onTask, are posted to a MyHandler and are
 * handled in handleMessage, where what 70 carries the code request and 71 the password change.
 * validateCode and validatePhone are set only by a successful code request, so confirming before
 * that stops at the check that a code has been received.
 */
package com.torterex.kewuyou.activity;

import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.task.ForgetPwdTask;
import com.torterex.kewuyou.task.SetPwdTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.DialogUtil;
import com.torterex.kewuyou.util.MD5Util;
import com.torterex.kewuyou.widget.ClearEditText;
import com.torterex.kewuyou.widget.TimeButton;

public class SetNewPwdActivity extends BaseActivity implements TextWatcher,TimeButton.TimeButtonClickListener {

    /**
     * Created in initViews; onTask posts through it, so no task may finish before initViews has
     * run.
     */
    private MyHandler<SetNewPwdActivity> handler;
    /**
     * Holds the server's code value, which confirmClick compares with MD5Util.md5 of the typed
     * code; validatePhone is the number the code was requested for.
     */
    private String validateCode;
    private String validatePhone;
    TimeButton timeButton;
    ClearEditText phoneInput;
    ClearEditText codeInput;
    ClearEditText newPwdInput;
    @Override
    public int getLayoutId() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    public void handleMessage(BaseActivity activity, Message msg) {
        super.handleMessage(activity, msg);
        // Dismisses the progress dialog for every message, including code replies, for which none
        // was shown.
        dismissProgress();
        switch (msg.what) {
            case 70:{
                Task task = (Task) msg.obj;
                if (task.success) {
                    validateCode = (String)task.result;
                    // Takes the number from the task's own input rather than the text box, so
                    // editing the field later does not change which number the password is set
                    // for.
                    validatePhone = ((ForgetPwdTask.GetValidateCodeParams) task.input).tel;
                }else{
                    Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
                break;
            case 71:{
                Task task = (Task) msg.obj;
                if (task.success) {
                    showResultDialog(true);
                } else {
                    Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
                }
            }
                break;
            default:
                break;
        }
    }

    private void showResultDialog(final boolean success) {
        // Called only on success, with true; dismissing the dialog then closes the activity.
        DialogUtil.showDismissDialog(this, success?"设置成功":"设置失败,请稍候再试", new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (success) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onTask(Task task) {
        // Copies the task's own what into the Message, so handleMessage can switch on it and read
        // the task from obj.
        Message msg = new Message();
        msg.what = task.what;
        msg.obj = task;
        handler.sendMessage(msg);
    }

    @Override
    public void initViews() {
        handler = new MyHandler<SetNewPwdActivity>(this);
        timeButton.setmTimeButtonClickListener(this);
        // Only the phone box is watched, and it alone decides whether the countdown button is
        // enabled.
        phoneInput.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The button is enabled only at exactly 11 characters, so 10 or 12 disable it. The length
        // is not trimmed, so spaces count.
        if (s.length() == 11) {
            timeButton.setEnabled(true);
            timeButton.setBackgroundResource(R.drawable.bg_time_button);
        } else {
            timeButton.setEnabled(false);
            timeButton.setBackgroundResource(R.drawable.bg_time_button_disable);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Checks run in this order and stop at the first failure: phone, new password, code, code
     * received, then code match. The match hashes the trimmed input, so typing 1234 passes only if
     * the stored value equals MD5Util.md5 of 1234.
     */
    public void confirmClick(View view){
        if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
            Toast.makeText(this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPwdInput.getText().toString().trim())) {
            Toast.makeText(this,"新密码不能为空",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
            Toast.makeText(this,"验证码不能为空",Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(validateCode)) {
            Toast.makeText(this,"验证码还未获取到",Toast.LENGTH_SHORT).show();
        } else if (!validateCode.equals(MD5Util.md5(codeInput.getText().toString().trim()))){
            Toast.makeText(this,"验证码不正确,请重新获取",Toast.LENGTH_SHORT).show();
        }else {
            showProgress(this,"正在提交");
            submitNewPassword();
        }
    }

    private void submitNewPassword() {
        SetPwdTask setPwdTask = new SetPwdTask(this);
        setPwdTask.what = 71;
        SetPwdTask.SetPwdParams params = new SetPwdTask.SetPwdParams();
        // Sends the number the code was requested for, not the current text, and the password
        // untrimmed, although the emptiness check above trims it.
        params.tel = validatePhone;
        params.password = newPwdInput.getText().toString();
        setPwdTask.input = params;
        setPwdTask.submit();
    }

    @Override
    public void onTimeButtonClick(View v) {
        getValidateCode();
    }

    private void getValidateCode() {
        ForgetPwdTask codeTask = new ForgetPwdTask(this);
        codeTask.what = 70;
        ForgetPwdTask.GetValidateCodeParams params = new ForgetPwdTask.GetValidateCodeParams();
        // Requests the code for the trimmed phone text; the reply comes back under what 70.
        params.tel = phoneInput.getText().toString().trim();
        codeTask.input = params;
        codeTask.submit();
    }
}
