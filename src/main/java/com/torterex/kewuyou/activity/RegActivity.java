/*
 * Collects a phone number for registration and asks the server to send a verification code to it.
 * onTextChanged enables the next button once the text is exactly 11 characters; nextClick hides
 * the keyboard and asks for confirmation, and confirming runs submitRegistration with what 1. The
 * finished task comes back through onTask, which wraps it in a Message for handler, and
 * handleMessage opens the code-entry screen on success or shows the error as a toast.
 */
package com.torterex.kewuyou.activity;

import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.task.UserRegPhoneTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.DialogUtil;
import com.torterex.kewuyou.util.UIHelper;

public class RegActivity extends BaseActivity implements TextWatcher {
    EditText phoneNumberInput;
    Button nextButton;
    /**
     * Created in initViews, so onTask needs initViews to have run before any task finishes.
     */
    private MyHandler<RegActivity> handler;

    private void confirmPhoneNumber() {
        DialogUtil.showHtmlConfirmDialog(this, "将发送验证码到该手机：" + phoneNumberInput.getText().toString(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showProgress(RegActivity.this, "正在提交...");
                        submitRegistration();
                    }
                });
    }

    final void submitRegistration() {
        UserRegPhoneTask task = new UserRegPhoneTask(this);
        task.what = 1;
        UserRegPhoneTask.RegPhoneParams params = new UserRegPhoneTask.RegPhoneParams();
        params.tel = phoneNumberInput.getText().toString();
        task.input = params;
        task.submit();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_reg;
    }

    @Override
    public void handleMessage(BaseActivity activity, Message message) {
        super.handleMessage(activity, message);
        if (message.what == 1) {
            dismissProgress();
            Task t = (Task) message.obj;
            if (t.success) {
                // t.result is treated as a String and passed on with the same phone number;
                // finish() closes this screen so going back does not return here.
                UIHelper.openValidateCode(this, (String) t.result, phoneNumberInput.getText().toString());
                finish();
            } else {
                Toast.makeText(this, t.errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onTask(Task t) {
        // The task's what and the task itself travel as the message's what and obj, the pair that
        // handleMessage unpacks.
        Message message = new Message();
        message.what = t.what;
        message.obj = t;
        handler.sendMessage(message);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void initViews() {
        handler = new MyHandler<>(RegActivity.this);
        phoneNumberInput.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    public void nextClick(View view) {
        hideSoftKeyboard(view);
        confirmPhoneNumber();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Counts characters, not digits, so any 11 characters enable the button and any other
        // length disables it.
        if (s.length() == 11) {
            nextButton.setEnabled(true);
            nextButton.setBackgroundResource(R.drawable.btn_background_main);
        } else {
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(R.drawable.btn_background_darkgray);
        }
    }

}
