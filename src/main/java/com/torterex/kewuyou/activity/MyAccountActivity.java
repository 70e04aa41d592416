/*
 * Shows the user's account summary and runs a two-step withdrawal, all through tasks whose "what"
 * code routes their result back into handleMessage. Loading submits task 64; a successful result
 * stores accountInfo and redraws the balance, spread, footer, tips and the optional binding menu.
 * A withdrawal first submits task 36 with no price. If that check passes, a confirm dialog shows
 * the returned message and price, and confirming submits task 37 with that price. On success it
 * broadcasts a refresh and reloads the account. Error code 21 from the check leads to the binding
 * dialog.
 */
package com.torterex.kewuyou.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.base.BaseNetLoadActivity;
import com.torterex.kewuyou.task.GetMyAccountTask;
import com.torterex.kewuyou.task.GetMyAccountTask.AccountInfo;
import com.torterex.kewuyou.task.GetMyAccountTask.Tip;
import com.torterex.kewuyou.task.WithDrawTask;
import com.torterex.kewuyou.task.WithDrawTask.WithDrawParams;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.AutoScrollTextView;
import com.torterex.kewuyou.widget.ProgressWebView;
import com.torterex.kewuyou.widget.riseNumber.RiseNumberTextView;
import com.torterex.sweetalert.SweetAlertDialog;

import java.util.ArrayList;

public class MyAccountActivity extends BaseNetLoadActivity implements View.OnClickListener {

    RiseNumberTextView walletText;
    TextView spreadText;
    Button withdrawButton;
    LinearLayout tipLayout;
    AutoScrollTextView tipView;
    RelativeLayout spreadAwardLayout;
    RelativeLayout statementLayout;
    TextView bottomTipText;
    /**
     * Stays null until the first successful load. onPrepareOptionsMenu checks for null, and the
     * binding menu item exists only once this is set.
     */
    AccountInfo accountInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_myaccount;
    }

    @Override
    public void initViews() {
        super.initViews();
        spreadAwardLayout.setOnClickListener(this);
        statementLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadAccount();
    }

    private void loadAccount() {
        GetMyAccountTask task = new GetMyAccountTask(this);
        // The what value is the only link between this task and its case in handleMessage, so the
        // two numbers have to stay in step.
        task.what = 64;
        task.submit();
    }

    @Override
    public void handleMessage(BaseActivity activity, Message message) {
        switch (message.what) {
            case 64:
                // Only this case hands the message on to the base handler.
                super.handleMessage(activity, message);
                Task task = (Task) message.obj;
                if (task.success) {
                    accountInfo = (AccountInfo) task.result;
                    refreshAccountUi();
                }
                break;
            case 36:
                task = (Task) message.obj;
                // The result is cast before success is checked, because both the success branch
                // and the code-21 branch read from it.
                WithDrawTask.WithDrawData withDrawData = (WithDrawTask.WithDrawData) task.result;
                if (task.success) {
                    // When the check succeeds, the server's text arrives in errorMessage and is
                    // used as the prompt, and the returned price is passed on to the real
                    // withdrawal.
                    showWithdrawConfirm(task.errorMessage, withDrawData.price);
                } else if (task.errorCode == 21) {
                    copyToClipboard(withDrawData.code);
                    dismissDialog();
                    showBindingDialog();
                } else {
                    showErrorDialog("提现出错了", task.errorMessage);
                }
                break;
            case 37:
                task = (Task) message.obj;
                if (task.success) {
                    showSuccessDialogWithContent("提现成功", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetDialog) {
                            sweetDialog.dismissWithAnimation();
                            // Reloading runs task 64 again, so the new balance is fetched and
                            // displayed.
                            loadData();
                        }
                    }, false);
                    // Broadcasts a refresh action so other screens listening for it can update
                    // their figures.
                    Intent intent = new Intent();
                    intent.setAction("com.torterex.kewuyou.action.INDEX_REFRESH");
                    sendBroadcast(intent);
                } else {
                    showErrorDialog("提现出错了", task.errorMessage);
                }
                break;
        }
    }

    private void refreshAccountUi() {
        // The wallet string has to parse as a float, and parseFloat throws if it doesn't. The view
        // animates up to that value.
        walletText.withNumber(Float.parseFloat(accountInfo.wallet)).start();
        // The text comes from Float's toString, so "3" is shown as "￥ 3.0" and "12.50" as "￥
        // 12.5".
        spreadText.setText("￥ " + Float.parseFloat(accountInfo.spread));
        bottomTipText.setText(accountInfo.bottomTip);
        // A balance of zero or less disables the button and greys it out; this method itself never
        // enables it again.
        if (Float.parseFloat(accountInfo.wallet) <= 0.0f) {
            withdrawButton.setEnabled(false);
            withdrawButton.setBackgroundResource(R.drawable.btn_primary_bg_disable);
        }
        if ("Y".equals(accountInfo.binded)) {
            // Invalidating the menu makes the system call onPrepareOptionsMenu again, which now
            // adds the binding item.
            supportInvalidateOptionsMenu();
        }
        refreshTips();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if ((accountInfo != null && "Y".equals(accountInfo.binded))
                && menu.findItem(R.id.menu_binding_wechat) == null) {
            getMenuInflater().inflate(R.menu.menu_myaccount, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void refreshTips() {
        // The tips are filled in only while the scroller is still empty, so later reloads leave
        // the first set of tips as they were.
        if (tipView.getTextList().size() <= 0 && accountInfo.tips.size() > 0) {
            tipLayout.setVisibility(View.VISIBLE);
            ArrayList<String> list = new ArrayList<>();
            // The snapshot fixes the list the click listener indexes into, even if accountInfo is
            // replaced by a later load.
            final ArrayList<Tip> shownTips = new ArrayList<>(accountInfo.tips);
            for (Tip tip : shownTips) {
                list.add(tip.title);
            }
            tipView.setTextList(list);
            tipView.setOnItemClickListener(new AutoScrollTextView.OnItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    // The click index maps into shownTips because the list was built in the
                    // same order.
                    UIHelper.openWebView(MyAccountActivity.this, shownTips.get(index).linkUrl);
                }
            });
            // Scrolling starts only when getState() returns 1.
            if (tipView.getState() == 1) {
                tipView.startScroll();
            }
        }
    }

    public void withDrawClick(View view) {
        // The loading dialog stays up through the check; the handler for code 36 either reuses it
        // or closes it.
        showLoadingDialog("努力提现中...");
        requestWithdraw();
    }

    private void requestWithdraw() {
        WithDrawTask wt = new WithDrawTask(this);
        wt.what = 36;
        // The first request carries empty parameters and serves only as the pre-check that yields
        // the price and the prompt.
        wt.input = new WithDrawParams();
        wt.submit();
    }

    private void showWithdrawConfirm(String errorMessage, final String price) {
        showWarningDialog("提示", errorMessage, "去提现", "取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetDialog) {
                // Turns the same confirm dialog into a loading state rather than opening a new
                // one, while task 37 runs.
                styleLoadingDialog(sweetDialog, "努力提现中...");
                startWithdraw(price);
            }
        });
    }

    private void startWithdraw(String price) {
        WithDrawTask wt = new WithDrawTask(this);
        wt.what = 37;
        WithDrawParams wp = new WithDrawParams();
        wp.price = price;
        wt.input = wp;
        wt.submit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_spread_award:
                UIHelper.openPromotionAward((Context) this);
                break;
            case R.id.rl_statement:
                UIHelper.openStatement(this);
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_binding_wechat:
                // The binding code comes from the loaded account, which exists whenever this menu
                // item does.
                copyToClipboard(accountInfo.bindCode);
                showBindingDialog();
                break;
        }
        // The base class still gets the selection, including for items not handled above.
        return super.onOptionsItemSelected(item);
    }

    private void showBindingDialog() {
        final Dialog dialog = new Dialog(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_binding, null);
        ProgressWebView webView = (ProgressWebView) dialogView.findViewById(R.id.webview);
        webView.loadUrl("http://www.vendor.example/Pub/bindingInfo");
        Button btnExit = (Button) dialogView.findViewById(R.id.binding_exit);
        Button btnOpen = (Button) dialogView.findViewById(R.id.binding_open_wx);
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() and dismiss() both close the dialog; cancel also notifies any cancel
                // listener.
                dialog.cancel();
            }
        });
        btnOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                try {
                    // The launch intent is null when the app is not installed, so startActivity
                    // throws, and the catch then offers the download prompt.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    showConfirmDialog("提示", "你还没有安装微信，现在去下载安装？", "去下载", "不想去", new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetDialog) {
                            UIHelper.openAppMarket(MyAccountActivity.this, "com.tencent.mm");
                        }
                    });
                }
            }
        });
        // Android requires window features to be requested before setContentView, so this order
        // has to stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void copyToClipboard(String bindCode) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // This uses the older android.text.ClipboardManager, which replaces the clipboard with
        // plain text.
        cmb.setText(bindCode);
        Toast.makeText(this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }
}
