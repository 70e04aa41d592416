/*
 * Screen for sending a red envelope to one customer whose id comes in the intent. The amount field
 * gets an input filter with a limit of 200, and each edit updates the price line and enables send
 * only when there is text. Pressing send shows a progress dialog and starts the request through
 * RequestFragment. The reply comes back in onVolleyResponse: on success it returns the result
 * detail to the caller with RESULT_OK and finishes; otherwise it shows the error as a toast.
 */
package com.torterex.kewuyou.modules.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.message.bean.SendRedenvResult;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.EditInputFilter;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.text.DecimalFormat;

public class SendRendevActivity extends BaseActivity implements TextWatcher,RequestFragment.Listener {

    @Bind(R.id.et_price)
    EditText et_price;
    @Bind(R.id.et_content)
    EditText et_content;
    @Bind(R.id.tv_price_tip)
    TextView tv_price_tip;
    @Bind(R.id.btn_send_redenv)
    Button btn_send_redenv;
    @Bind(R.id.wallet)
    TextView wallet;

    /**
     * onVolleyResponse routes replies by this code; other codes are ignored.
     */
    private static final int REQUEST_CODE_SEND_RENDENV = 1;
    private static final String KEY_PREFIX = SendRendevActivity.class.getName();
    // input
    public static final String EXTRA_CUSTOMER_ID = KEY_PREFIX + "extra_customer_id";
    // output
    public static final  String RESULT_SEND_RENDEV = "result_send_rendev";
    private String mCustomerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_rendev);
        ButterKnife.bind(this);
        mCustomerId = getIntent().getStringExtra(EXTRA_CUSTOMER_ID);
        // 初始化金额输入框
        et_price.addTextChangedListener(this);
        // The filter is given a limit of 200 and a listener whose overMaxValue shows the warning
        // Crouton.
        InputFilter[] filters = {new EditInputFilter().setMaxValue(200).setListener(new EditInputFilter.InputListener() {
            @Override
            public void overMaxValue() {
                Crouton.makeText(SendRendevActivity.this,"单个红包金额不可超出200元",Style.CONFIRM).show();
            }
        })};
        et_price.setFilters(filters);
        // Balance of the current account, shown in red between a gray label and a gray unit; it is
        // read only once, on create.
        wallet.setText(Html.fromHtml("<font color='gray'>可用余额:</font>"+"<font color='red'>"+AccountUtils.getInstance().getAccount().getBalance()+"<font color='gray'>元</font>"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text shows 0.00 and disables send. Otherwise the text is parsed as a float and
        // formatted with two decimals, so 5.5 shows as 5.50 and 12 as 12.00.
        if(StringUtils.isEmpty(s.toString())){
            tv_price_tip.setText(getString(R.string.format_price,new DecimalFormat("##0.00").format(0)));
            btn_send_redenv.setEnabled(false);
        }else{
            tv_price_tip.setText(getString(R.string.format_price,new DecimalFormat("##0.00").format(Float.valueOf(s.toString()))));
            btn_send_redenv.setEnabled(true);
        }
    }



    @OnClick(R.id.btn_send_redenv)
    void sendRendenv(){
        // The dialog is dismissed in onSendRendenvResponse on both success and failure.
        DialogUtil.showProgressDialog(this,"发送中...");
        String title = et_content.getText().toString().trim();
        // A blank note falls back to the field's hint text, which is then sent as the title.
        if(StringUtils.isEmpty(title)){
            title = et_content.getHint().toString();
        }
        String price = et_price.getText().toString().trim();
        ApiRequest<SendRedenvResult> request = ApiRequests.newSendRendenvRequest(
                this,
                mCustomerId,
                title,
                price
        );
        // No request state is passed; the reply is matched by request code alone.
        RequestFragment.startRequest(REQUEST_CODE_SEND_RENDENV,request,null,this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode){
            case REQUEST_CODE_SEND_RENDENV:
                onSendRendenvResponse(
                        successful,
                        (SendRedenvResult) result,
                        error);
                break;
            default:
                break;
        }
    }

    private void onSendRendenvResponse(boolean successful, SendRedenvResult result, VolleyError error) {
        // Success returns result.getDetail() under RESULT_SEND_RENDEV and closes the screen.
        // Failure leaves the screen open with the entered values.
        if(successful){
            Intent intent = new Intent();
            intent.putExtra(RESULT_SEND_RENDEV,result.getDetail());
            setResult(RESULT_OK,intent);
            finish();
        }else{
            ToastUtils.show(ApiError.getErrorString(this,error),this);
        }
        DialogUtil.dismissProgressDialog();
    }
}
