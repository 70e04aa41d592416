/*
 * Lets a merchant turn a random per-order reduction on or off and set its spend threshold and its
 * maximum reduction. loadData fetches the current setting with what 112, and handleMessage turns
 * it into the switch state and field text. Turning the switch on reveals an input form inflated
 * from a ViewStub; turning it off submits 0.00/0.00 at once with what 114. The confirm button
 * submits the typed values with what 113, and the three what codes link each submit to its branch
 * in handleMessage.
 */
package com.torterex.kewuyou.activity;

import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseNetLoadActivity;
import com.torterex.kewuyou.task.GetDiscountTask;
import com.torterex.kewuyou.task.SetDiscountTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.switchbutton.SwitchButton;

/**
 * 随机立减
 */
public class RandomReduceActivity extends BaseNetLoadActivity implements TextWatcher, View.OnClickListener {
    /**
     * Bound by the generated injector; the two inputs, the button and reduceView below stay null
     * until the stub is first inflated.
     */
    SwitchButton switchButton;
    ViewStub stubView;
    EditText thresholdInput;
    EditText reduceInput;
    Button confirmButton;
    View reduceView;

    /**
     * A stored pair of zeros means off. Checking the switch runs the listener that inflates the
     * form and finds the inputs, so setChecked(true) has to come before the setText calls.
     */
    private void showReduce(GetDiscountTask.RandomReduce reduce) {
        Float price = Float.valueOf(reduce.price);
        Float discount = Float.valueOf(reduce.discount);
        // Off only when both values are zero: a price of 5 with a discount of 0 still shows as on,
        // with both fields filled.
        if (price == 0.00f && discount == 0.00f) {
            switchButton.setChecked(false);
        } else {
            switchButton.setChecked(true);
            thresholdInput.setText(reduce.price);
            reduceInput.setText(reduce.discount);
        }
    }

    private void loadDiscount() {
        GetDiscountTask task = new GetDiscountTask(this);
        task.what = 112;
        task.submit();
    }


    private void saveDiscount() {
        SetDiscountTask task = new SetDiscountTask(this);
        task.what = 113;
        SetDiscountTask.SetDiscountParams params = new SetDiscountTask.SetDiscountParams();
        // Trimmed so spaces typed around the numbers are not sent.
        params.price = thresholdInput.getText().toString().trim();
        params.discount = reduceInput.getText().toString().trim();
        task.input = params;
        task.submit();
    }

    final void disableDiscount() {
        SetDiscountTask task = new SetDiscountTask(this);
        task.what = 114;
        SetDiscountTask.SetDiscountParams params = new SetDiscountTask.SetDiscountParams();
        // Zero threshold and zero reduction is the pair that showReduce reads back as switched
        // off.
        params.price = "0.00";
        params.discount = "0.00";
        task.input = params;
        task.submit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_random_decrease;
    }

    @Override
    public void handleMessage(BaseActivity activity, Message message) {
        // Only the load reply passes through super.handleMessage; the save and disable replies do
        // not.
        if (message.what == 112) {
            super.handleMessage(activity, message);
            Task t = (Task) message.obj;
            if (t.success) {
                showReduce((GetDiscountTask.RandomReduce) t.result);
            } else {
                Toast.makeText(this, t.errorMessage, Toast.LENGTH_SHORT).show();
            }
        } else if (message.what == 113) {
            Task t = (Task) message.obj;
            if (t.success) {
                showSuccessTitle("保存成功");
            } else {
                showErrorDialog("保存出错了", t.errorMessage);
            }
        } else if (message.what == 114) {
            Task t = (Task) message.obj;
            if (t.success) {
                showSuccessTitle("操作成功");
                // Once the stub is inflated, ViewStub.setVisibility acts on the inflated form, so
                // this hides the form and the switch listener's else branch shows it again without
                // a second inflate.
                stubView.setVisibility(View.GONE);
            } else {
                showErrorDialog("出错了", t.errorMessage);
                // Puts the switch back on after the server refused to disable; the listener runs
                // again and keeps the form visible.
                switchButton.setChecked(true);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void initViews() {
        super.initViews();
        stubView = (ViewStub) findViewById(R.id.random_reduce_stub);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // the input form is inflated lazily on first enable
                    if (reduceView == null) {
                        reduceView = stubView.inflate();
                        thresholdInput = (EditText) reduceView.findViewById(R.id.threshold_input);
                        reduceInput = (EditText) reduceView.findViewById(R.id.reduce_input);
                        confirmButton = (Button) reduceView.findViewById(R.id.btn_confirm);
                        confirmButton.setOnClickListener(RandomReduceActivity.this);
                        // Both inputs share this activity as their TextWatcher, so onTextChanged
                        // re-checks both fields whichever one changed.
                        thresholdInput.addTextChangedListener(RandomReduceActivity.this);
                        reduceInput.addTextChangedListener(RandomReduceActivity.this);
                    } else {
                        stubView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Switching off has no confirm step; the zeros are saved right away and the
                    // what 114 reply hides the form.
                    showLoadingDialog("加载中...");
                    disableDiscount();
                }
            }
        });
    }

    @Override
    public void loadData() {
        loadDiscount();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onClick(View v) {
        // Only the confirm button inside the inflated form has this activity as its click
        // listener.
        if (v.getId() == R.id.btn_confirm) {
            showLoadingDialog("努力保存中...");
            saveDiscount();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.reduce, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_help:
                // Static help page explaining the reduction with a worked case of a 5 threshold
                // and a 0.5 maximum.
                UIHelper.showHtml(this, "<!DOCTYPE HTML><html><head><title>随机立减使用说明</title></head><body> " +
                        "<p>&nbsp;&nbsp;&nbsp;&nbsp;随机立减优惠每满一定金额随机减免0到最大立减金额，" +
                        "如设置消费金额为5，立减为0.5，那么当用户消费5元时，付款随机减免0到0.5元，" +
                        "消费10元时随机减免0到1元，以此类推。</p><p>&nbsp;&nbsp;&nbsp;&nbsp;所设置的立减优惠由商家自己" +
                        "补贴；该补贴与客无忧所给的补贴叠加；</p><p>&nbsp;&nbsp;&nbsp;&nbsp;比如商家为用户减免了1元，" +
                        "客无忧减免1元那么用户实际减免2元。</p></body></html>");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String threshold = thresholdInput.getText().toString().trim();
        String reduce = reduceInput.getText().toString().trim();
        // Only the exact text "0" counts as zero here, so "0.0" or "0.00" still enable the button.
        // Threshold "5" with reduce "0.5" enables it; threshold "5" with an empty reduce disables
        // it.
        if (TextUtils.isEmpty(threshold) || TextUtils.isEmpty(reduce) || threshold.equals("0") || reduce.equals("0")) {
            confirmButton.setEnabled(false);
            confirmButton.setBackgroundResource(R.drawable.btn_background_darkgray);
        } else {
            confirmButton.setEnabled(true);
            confirmButton.setBackgroundResource(R.drawable.btn_background_main);
        }
    }
}
