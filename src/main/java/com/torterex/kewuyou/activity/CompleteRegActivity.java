/*
 * Finishes a sign-up by sending the password typed here, together with the phone number passed in
 * the intent, as an UploadRegInfoTask tagged 2. The button is enabled only while the password
 * field is non-empty. completeReg hides the keyboard, shows progress and submits the task. The
 * result returns through onTask and handler to handleMessage. On success it opens the create-shop
 * screen or the main screen and closes this one; on failure it shows a toast.
 */
package com.torterex.kewuyou.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.task.UploadRegInfoTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.UIHelper;

public class CompleteRegActivity extends BaseActivity implements TextWatcher {

    EditText pwdEdit;

    Button regButton;

    /**
     * Read from "intent_data_tel" in initViews. It is null if the starting intent lacks that
     * extra, and it is then sent as is.
     */
    private String tel;
    private BaseActivity.MyHandler<CompleteRegActivity> handler;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complete_reg;
    }

    @Override
    public void handleMessage(BaseActivity context, Message msg) {
        super.handleMessage(context, msg);

        switch (msg.what) {
            case 2:
                // Progress from completeReg is closed first, whatever the outcome.
                dismissProgress();
                Task task = (Task) msg.obj;
                if (task.success) {
                    // On a successful task, errorCode 20 sends the user to shop creation with tel;
                    // every other code goes to the main screen.
                    if (task.errorCode == 20){
                        UIHelper.showCreateShop(this, tel);
                    }else{
                        UIHelper.showMain(this);
                    }
                    // Finishing in both success paths keeps Back from returning to this screen.
                    finish();
                } else {
                    Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    @Override
    public void onTask(Task task) {
        Message msg = new Message();
        msg.what = task.what;
        msg.obj = task;
        handler.sendMessage(msg);
    }

    private void submitRegInfo() {
        UploadRegInfoTask task = new UploadRegInfoTask(this);
        task.what = 2;

        UploadRegInfoTask.RegInfoParams input = new UploadRegInfoTask.RegInfoParams();
        // The password is trimmed before sending, while the enable check in onTextChanged looks at
        // untrimmed text.
        input.password = pwdEdit.getText().toString().trim();
        input.tel = tel;
        task.input = input;

        task.submit();
    }

    @Override
    public void initViews() {
        handler = new BaseActivity.MyHandler<>(this);

        tel = getIntent().getStringExtra("intent_data_tel");
        pwdEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    public void completeReg(View view) {
        hideSoftKeyboard(view);
        showProgress(this, "正在提交...");
        submitRegInfo();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!StringUtil.isEmpty(pwdEdit.getText().toString())) {
            regButton.setEnabled(true);
            regButton.setBackgroundResource(R.drawable.clog_btn);
        } else {
            regButton.setEnabled(false);
            regButton.setBackgroundResource(R.drawable.clickable_bg);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
