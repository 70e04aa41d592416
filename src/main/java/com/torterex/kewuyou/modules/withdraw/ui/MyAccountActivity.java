/*
 * Shows the account screen: account data arrives either through the AccountResource Listener
 * callback onLoadAccountChanged or as an AccountDataUpdateEvent on EventBus, and both paths end in
 * setAccountData. That method fills the marquee, balance and bottom text, enables withdrawal and
 * publishes the new balance. The data and the bind code it stores are what the click handlers pass
 * on to the withdraw screen, the clipboard and the bind dialog. Loads run 500 ms after creation
 * and again after each new intent.
 */
package com.torterex.kewuyou.modules.withdraw.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.sunfusheng.marqueeview.MarqueeView;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.AccountBalanceEvent;
import com.torterex.kewuyou.eventbus.AccountDataUpdateEvent;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.withdraw.bean.AccountData;
import com.torterex.kewuyou.modules.withdraw.cache.AccountResource;
import com.torterex.kewuyou.utils.CommonUtils;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.RouteUtil;
import com.torterex.kewuyou.utils.StringUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.cpacm.moneyview.MoneyTextView;

public class MyAccountActivity extends BaseActivity implements AccountResource.Listener {

    @Bind(R.id.marqueeView)
    MarqueeView mMarqueeView;

    @Bind(R.id.accountAmount)
    MoneyTextView mAccountAmount;

    @Bind(R.id.btn_withdraw)
    Button mWithDrawButton;

    @Bind(R.id.bottom_text)
    TextView mBottomText;

    @Bind(R.id.btn_recharge)
    Button mRechargeButton;

    private String bind_weixin_code;

    private AccountResource mAccountResource;
    /**
     * Latest data from setAccountData, handed to the withdraw screen; null until the first load
     * result or event arrives.
     */
    private AccountData mAccountData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        ButterKnife.bind(this);

        // The resource is attached to this activity, which implements AccountResource.Listener;
        // onLoadAccountChanged is the callback that turns loaded data into the screen.
        mAccountResource = AccountResource.attachTo(this);

        // Load the account data after a short delay
        new android.os.Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mAccountResource.load();
            }
        }, 500);

        //Register EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // onNewIntent runs when the existing activity is brought forward with a new intent instead
        // of being recreated, so without this reload the screen would keep its old data.
        super.onNewIntent(intent);
        // Reload the account data after a short delay
        new android.os.Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mAccountResource.load();
            }
        }, 500);
    }

    public void setAccountData(AccountData accountData) {
        mAccountData = accountData;
        // Both a null and an empty tip list hide the marquee instead of starting it with nothing.
        if ((accountData.getTip() != null) && (accountData.getTip().size() > 0)) {
            mMarqueeView.setVisibility(View.VISIBLE);
            List<String> info = new ArrayList<>();
            // Titles keep the order of getTip, so a marquee position maps back to the same tip;
            // with tips [A, B], tapping position 1 opens B's link_url.
            for (AccountData.TipBean tipBean : accountData.getTip()) {
                info.add(tipBean.getTitle());
            }
            mMarqueeView.startWithList(info);

            //设置点击事件
            mMarqueeView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, TextView textView) {
                    RouteUtil.open(MyAccountActivity.this, accountData.getTip().get(position).getLink_url());
                }
            });

        } else {
            mMarqueeView.setVisibility(View.GONE);
        }

        // The wallet value is a string; it is shown as is, parsed below to decide the button, and
        // stored and posted as the balance.
        mAccountAmount.setText(accountData.getAccount().getWallet());
        if (StringUtils.isEmpty(accountData.getBottom_tip())) {
            mBottomText.setVisibility(View.GONE);
        } else {
            mBottomText.setVisibility(View.VISIBLE);
            mBottomText.setText(accountData.getBottom_tip());
        }

        // Withdrawal is allowed only for a positive balance: "0.00" parses to 0 and disables the
        // button, while "12.5" enables it.
        mWithDrawButton.setEnabled(Float.valueOf(accountData.getAccount().getWallet()) > 0);

        bind_weixin_code = accountData.getBind_code();

        //更新本地余额
        AccountUtils.getInstance().getAccount().setBalance(accountData.getAccount().getWallet());
        // The shared account copy is updated just before, so it and the posted event carry the
        // same wallet string.
        EventBus.getDefault().post(new AccountBalanceEvent(accountData.getAccount().getWallet()));
    }

    @Override
    public void onLoadAccountData(int requestCode) {


    }

    @Override
    public void onLoadAccountDataComplete(int requestCode) {

    }

    @OnClick(R.id.rl_statement)
    void statement() {
        Intent intent = new Intent(this, MonthStatementActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_withdraw)
    void winthDraw() {
        Intent intent = new Intent(this, WithDrawActivity.class);
        intent.putExtra(WithDrawActivity.EXTRA_ACCOUNT_DATA, mAccountData);

        startActivity(intent);
    }

    @OnClick(R.id.rl_bank_card)
    void bankCard() {
        Intent intent = new Intent(this, BankCardListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_bind_weixin)
    void bindWeixin() {
        // Nothing happens until data with a non-empty bind code has been set, so the copy and the
        // dialog only run after that.
        if (!StringUtils.isEmpty(bind_weixin_code)) {
            copyClipboard(bind_weixin_code);
            showWXBindDialog();
        }
    }

    @OnClick(R.id.btn_recharge)
    void recharge() {
        startActivity(new Intent(this, RechargeActivity.class));
    }

    @Override
    public void onLoadAccountChanged(int requestCode, AccountData data) {
        setAccountData(data);
    }

    /**
     * Load errors leave the screen as it was, so earlier data, if any, stays shown.
     */
    @Override
    public void onLoadAccountError(int requestCode, VolleyError error) {

    }

    private void copyClipboard(String code) {
        // Uses the older android.text.ClipboardManager, whose setText replaces the clipboard
        // content with this plain text; the toast confirms the copy.
        ClipboardManager cmb = (ClipboardManager) getSystemService(
                Context.CLIPBOARD_SERVICE);
        cmb.setText(code);
        Toast.makeText(this, "已复制到粘贴板", Toast.LENGTH_SHORT).show();
    }

    private void showWXBindDialog() {
        final Dialog dialog = new Dialog(this);

        View view = getLayoutInflater().inflate(R.layout.dialog_wx_bind, null);

        // The dialog shows a fixed web page inside its own layout above the Cancel and Bind
        // buttons.
        WebView webView = (WebView) view.findViewById(R.id.progressWebView);
        webView.loadUrl("http://www.vendor.example/Pub/bindingInfo");

        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        Button bind_weixinButton = (Button) view.findViewById(R.id.bind);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        bind_weixinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the launch, and any exception from starting the app
                // is caught so a confirm dialog can offer the app market page instead.
                dialog.dismiss();
                try {
                    Intent sendIntent = getPackageManager()
                            .getLaunchIntentForPackage("com.tencent.mm");
                    startActivity(sendIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.showConfirmDialog(MyAccountActivity.this, "你还没有安装微信，现在去下载安装？", new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            CommonUtils.openAppInMarket(MyAccountActivity.this, "com.tencent.mm");
                        }
                    });
                }

            }
        });

        // requestWindowFeature has to come before setContentView, since Android rejects window
        // feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.withdraw, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the record item is handled here; every item, including that one, is still passed on
        // to the superclass.
        switch (item.getItemId()) {
            case R.id.withdraw_record:
                Intent intent = new Intent(this, WithDrawRecordActivity.class);
                startActivity(intent);
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields, and unregistering stops events from reaching
        // setAccountData after the views are gone.
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
    }

    @Keep
    public void onEventMainThread(AccountDataUpdateEvent event) {
        setAccountData(event.accountData);
    }

}
