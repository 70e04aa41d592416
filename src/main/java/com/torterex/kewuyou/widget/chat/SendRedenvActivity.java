/*
 * Lets the user send a Redenv of a chosen amount with a message to the customer named in the
 * "EXTRA_DATA" extra. As the price text changes, a tip line shows the amount to two decimals, and
 * the send button is enabled only while the field is non-empty. Send submits a task under code
 * 120; onTask posts it to the handler, and handleMessage returns the resulting ChatMessage to the
 * caller as "EXTRA_DATA" and finishes, or shows an error dialog.
 */
package com.torterex.kewuyou.widget.chat;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.task.SendRedenvTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.EditInputFilter;
import com.torterex.kewuyou.util.PreferenceUtils;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.widget.chat.model.ChatMessage;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.DecimalFormat;

public class SendRedenvActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    EditText contentInput;
    private String customerId;
    EditText priceInput;
    TextView priceTipView;
    Button sendButton;
    TextView walletView;
    /**
     * Created in initViews and used by onTask to carry finished tasks to handleMessage.
     */
    private BaseActivity.MyHandler<SendRedenvActivity> handler;

    private void sendRedenv(String title, String price) {
        Task sendRedenvTask = new SendRedenvTask(this);
        sendRedenvTask.what = 120;
        SendRedenvTask.SendRedenvParams sendRedenvParams = new SendRedenvTask.SendRedenvParams();
        sendRedenvParams.customerId = this.customerId;
        sendRedenvParams.price = price;
        sendRedenvParams.title = title;
        sendRedenvTask.input = sendRedenvParams;
        sendRedenvTask.submit();
    }

    public int getLayoutId() {
        return R.layout.activity_send_redenv;
    }

    public void handleMessage(BaseActivity baseActivity, Message message) {
        super.handleMessage(baseActivity, message);
        if (message.what == 120) {
            Task task = (Task) message.obj;
            if (task.success) {
                ChatMessage chatMessage = (ChatMessage) task.result;
                Intent intent = new Intent();
                intent.putExtra("EXTRA_DATA", chatMessage);
                setResult(-1, intent);
                finish();
                return;
            }
            showErrorDialog("发送失败", task.errorMessage);
        }
    }

    public void initViews() {
        this.handler = new BaseActivity.MyHandler<>(this);
        this.customerId = getIntent().getStringExtra("EXTRA_DATA");
        this.priceInput.addTextChangedListener(this);
        // setFilters replaces any filters set in the layout. EditInputFilter decides which amounts
        // are too large, and its callback only shows a Crouton warning.
        this.priceInput.setFilters(new InputFilter[]{new EditInputFilter(new EditInputFilter.InputListener() {
            public void onLimitExceeded() {
                Crouton.makeText(SendRedenvActivity.this, "单个红包金额不可超出200元", Style.CONFIRM).show();
            }
        })});
        this.sendButton.setOnClickListener(this);
        // The balance comes from the "intent_data_wallet" preference, empty when unset, shown in
        // red between a gray label and a dark suffix.
        this.walletView.setText(Html.fromHtml("<font color='gray'>可用余额:</font><font color='red'>" + PreferenceUtils.getString(this, "intent_data_wallet", "") + "</font><font color='#191919'>元</font>"));
    }

    /**
     * Wraps the task in a Message whose what is the task's code, so handleMessage can branch on
     * it.
     */
    public void onTask(Task task) {
        Message message = new Message();
        message.what = task.what;
        message.obj = task;
        this.handler.sendMessage(message);
    }

    /**
     * An empty field shows 0.00 and disables the button. Otherwise the text is parsed as a float
     * and formatted with two decimals, so "5" shows 5.00 and ".5" shows 0.50.
     */
    public void afterTextChanged(Editable editable) {
        if (StringUtil.isEmpty(editable.toString())) {
            this.priceTipView.setText(getString(R.string.tip_price, new Object[]{new DecimalFormat("##0.00").format(0)}));
            this.sendButton.setEnabled(false);
            this.sendButton.setBackgroundResource(R.drawable.btn_disabled);
            return;
        }
        this.priceTipView.setText(getString(R.string.tip_price, new Object[]{new DecimalFormat("##0.00").format(Float.valueOf(editable.toString()).floatValue())}));
        this.sendButton.setEnabled(true);
        this.sendButton.setBackgroundResource(R.drawable.btn_enabled);
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onClick(View view) {
        // Nothing is sent without a customer id; otherwise the loading dialog shows before the
        // task is submitted.
        if (!StringUtil.isEmpty(this.customerId)) {
            showLoadingDialog("发送中...");
            String content = this.contentInput.getText().toString().trim();
            // an empty greeting falls back to the input's hint text
            sendRedenv(StringUtil.isEmpty(content) ? this.contentInput.getHint().toString() : content, this.priceInput.getText().toString().trim());
        }
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
