/*
 * Takes a card payment: a usable amount on the calculator enables the scan button, the scanner
 * screen returns a barcode and price, and sendPay submits them as task 103. Finished tasks reach
 * onTask, which posts them to the handler, and handleMessage shows success or failure, or, on
 * error code 23, polls the payment state with task 104. Polling shares payCode and queryCount with
 * a delayed Runnable and ends on a final state or after the tenth query.
 */
package com.torterex.kewuyou.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import cn.galnenor.android.scanner.CaptureActivity;

import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.task.QueryPayStateTask;
import com.torterex.kewuyou.task.SendPayTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.calculator.CalculatorContentView;

/**
 * 刷卡支付
 */
public class SwipeCardActivity extends BaseActivity {

    /**
     * Bound by SwipeCardActivity$$ViewInjector; onDisplayChanged keeps it enabled only while the
     * calculator shows a usable amount.
     */
    Button btnScanCode;

    CalculatorContentView calculatorView;

    /**
     * 查询次数
     */
    int queryCount = 1;
    /**
     * 获取交易状态时的返回id
     */
    String payCode;

    /**
     * Created in initViews; it carries the task results sent by onTask and runs the 3-second poll
     * Runnables.
     */
    private BaseActivity.MyHandler<SwipeCardActivity> handler;

    @Override
    public void initViews() {
        handler = new BaseActivity.MyHandler<SwipeCardActivity>(this);
        calculatorView.setmListener(new CalculatorContentView.DisplayChangeListener() {
            @Override
            public void onDisplayChanged(String displayString) {
                // Display "0" disables the button, as does any text for which parseAmount returns
                // -1; every other text enables it and switches its background.
                if (!displayString.equals("0") && StringUtil.parseAmount(displayString) != -1) {
                    btnScanCode.setEnabled(true);
                    btnScanCode.setBackgroundResource(R.drawable.bg_btn_circle_op);
                } else {
                    btnScanCode.setEnabled(false);
                    btnScanCode.setBackgroundResource(R.drawable.bg_btn_circle_disable);
                }
            }
        });
    }

    @Override
    public void handleMessage(BaseActivity context, Message msg) {
        super.handleMessage(context, msg);
        // 103 is the what code sendPay sets, so this branch handles the reply to the payment
        // request itself.
        if (msg.what == 103) {
            Task task = (Task) msg.obj;
            if (task.success) {
                showSuccessTitle("收款成功");
            } else {
                // 23: 收款结果待确认，开始轮询交易状态
                if (task.errorCode == 23) {
                    dialog.setTitleText("等待中...");
                    dialog.setContentText(task.errorMessage);
                    // The pending payment's id arrives in task.result and is kept in payCode so
                    // that every later poll can resend it.
                    payCode = (String) task.result;
                    if (!TextUtils.isEmpty(payCode)) {
                        queryCount = 1;
                        queryPayState(payCode, queryCount);
                    }

                } else {
                    showErrorDialog("收款失败", task.errorMessage);
                }
            }

        } else if (msg.what == 104) {
            Task task = (Task) msg.obj;
            if (task.success) {
                // For a completed query the state sits in errorCode: 0 means paid, 23 means still
                // pending, and 1 or any other code means failed.
                int s = task.errorCode;
                if (s == 0) {
                    showSuccessTitle("收款成功");
                } else if (s == 1) {
                    showErrorDialog("收款失败", task.errorMessage);
                } else if (s == 23) {
                    // Trace: the first query sends times 1, and each pending reply raises
                    // queryCount and queues the next query, so the pending reply to the tenth
                    // query ends polling with an error after ten queries and nine 3-second waits.
                    if (queryCount == 10) {
                        showErrorDialog("收款失败", task.errorMessage);
                    } else {
                        // queryCount is reset to 1 when a payment starts polling, so each
                        // payment in the same activity counts from 1.
                        queryCount++;
                        if (!TextUtils.isEmpty(payCode)) {
                            // The Runnable runs on the main looper through handler, which
                            // onDestroy clears, so no query starts after the screen is gone.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    queryPayState(payCode, queryCount);
                                }
                            }, 3000);
                        }

                    }

                } else {
                    showErrorDialog("收款失败", task.errorMessage);
                }
            }
        }
    }


    @Override
    public void onTask(Task task) {
        // Wraps the task with its own what code so handleMessage can tell the pay response (103)
        // from a state query (104).
        Message msg = new Message();
        msg.what = task.what;
        msg.obj = task;
        handler.sendMessage(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_swipe_card;
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void sendPay(String barcode, String money) {
        SendPayTask task = new SendPayTask(this);
        // Marks the result for the 103 branch of handleMessage.
        task.what = 103;
        SendPayTask.SendPayParams params = new SendPayTask.SendPayParams();
        params.authCode = barcode;
        params.price = money;
        task.input = params;
        task.submit();

    }

    //查询交易状态
    private void queryPayState(String id, int times) {
        QueryPayStateTask task = new QueryPayStateTask(this);
        task.what = 104;
        QueryPayStateTask.QueryPayStateParams params = new QueryPayStateTask.QueryPayStateParams();
        params.id = id;
        // times goes as text, so query 3 sends "3".
        params.times = times + "";
        task.input = params;
        task.submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 18 is the request code used in scanCodeClick.
        if (resultCode == RESULT_OK && requestCode == 18) {
            // The scanner screen returns both the barcode and the price; the price sent is this
            // returned value, not the calculator text.
            String barcode = data.getStringExtra("barcode");
            String money = data.getStringExtra("price");
            showLoadingDialog("发起收款中...");
            sendPay(barcode, money);
        }
    }


    public void scanCodeClick(View v) {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Hands the current calculator text to the scanner screen under the "money" extra.
        intent.putExtra("money", calculatorView.getDisplayString());
        startActivityForResult(intent, 18);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ppup_help) {
            // The help item opens a web page through UIHelper; the menu result still comes from
            // the base class.
            UIHelper.showWebPage(this, "http://www.vendor.example/Pub/MicroInfo");
        }
        return super.onOptionsItemSelected(item);
    }
}
