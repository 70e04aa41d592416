/*
 * The first screen: if an account is already stored it forwards straight to the main screen, and
 * otherwise it checks the phone and password before sending the login request. RequestFragment
 * carries the request and hands back the typed phone number as the request state. The reply
 * arrives in onVolleyResponse, which closes the progress dialog and then either saves an Account
 * built from the LoginResult and moves on, or shows the error. Whenever the main screen is opened,
 * from either path, openMainActivity copies any notification extras across.
 */
package com.torterex.kewuyou.modules.loginAndReg.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.account.Account;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.loginAndReg.info.LoginResult;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.ToastUtils;

/**
 * 登录（启动界面）：已登录直接进入首页；否则用手机号和密码登录（密码按输入原样发送，与注册时一致），
 * 成功后保存账号进入首页。通知栏重新拉起应用时带来的订单 id、提现标记和 link_url 原样转交首页。
 * errcode 20（还没有门店）转到注册门店；11、22 由 ApiError 弹框处理。
 */
public class LoginActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * This code marks the login reply in onVolleyResponse; a reply with any other code is only
     * logged.
     */
    private static final int REQUEST_CODE_LOGIN = 0;

    /**
     * Prefixing extra keys with the class name keeps them from clashing with other keys;
     * EXTRA_LINK_URL has no prefix, so senders must use the plain "link_url" key.
     */
    private static final String KEY_PREFIX = LoginActivity.class.getName() + ".";
    public static final String EXTRA_ORDER_ID = KEY_PREFIX + "order_id";
    public static final String EXTRA_WITHDRAW = KEY_PREFIX + "withdraw";
    /**
     * 通知点击时 CommonNotificationReceiver 放进启动 Intent 的链接
     */
    public static final String EXTRA_LINK_URL = "link_url";

    /**
     * 没有门店时服务端返回的错误码
     */
    private static final String ERROR_CODE_NO_SHOP = "20";

    @Bind(R.id.edt_phone)
    EditText edtPhone;
    @Bind(R.id.edt_pwd)
    EditText edtPwd;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 找回密码成功后 RegisterActivity 通过它关闭本界面
        RegisterActivity.instance = this;

        // Returning after finish skips inflating the layout and binding views for a screen that is
        // closing at once.
        if (AccountUtils.getInstance().isLogin()) {
            openMainActivity();
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 启动界面没有上一级
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.btn_login, R.id.tv_register, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                login();
                break;
            case R.id.tv_register:
                openRegisterActivity(false);
                break;
            case R.id.tv_forget_pwd:
                openRegisterActivity(true);
                break;
        }
    }

    private void login() {
        // Only the phone is trimmed: trim removes outer spaces only, so "12345678901" passes the
        // length check, while the same digits with inner spaces are 13 characters long and fail
        // it.
        String tel = edtPhone.getText().toString().trim();
        String password = edtPwd.getText().toString();
        // The checks run in order and each one returns on failure, so only the first problem is
        // marked per tap.
        if (TextUtils.isEmpty(tel)) {
            edtPhone.setError(getString(R.string.not_empty_message));
            return;
        }
        if (tel.length() != 11) {
            edtPhone.setError(getString(R.string.phone_should_be_11_value));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            edtPwd.setError(getString(R.string.not_empty_message));
            return;
        }

        // The dialog stays up until onVolleyResponse handles the login code, on success and on
        // failure alike.
        DialogUtil.showProgressDialog(this, "正在登录...");
        ApiRequest<LoginResult> request = ApiRequests.newLoginRequest(tel, password, this);
        // 登录名随请求带回，成功后存进账号
        RequestFragment.startRequest(REQUEST_CODE_LOGIN, request, tel, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                DialogUtil.dismissProgressDialog();
                // These casts hold because the login request is typed to LoginResult and its state
                // is the phone string passed to startRequest.
                onLoginResponse(successful, (LoginResult) result, error, (String) requestState);
                break;
            default:
                LogUtils.w("Unknown request code " + requestCode + ", with successful=" + successful
                        + ", result=" + result + ", error=" + error);
                break;
        }
    }

    private void onLoginResponse(boolean successful, LoginResult result, VolleyError error, String loginName) {
        if (successful) {
            AccountUtils.getInstance().setAccount(toAccount(loginName, result));
            openMainActivity();
            finish();
        } else {
            // The toast is shown for every failure, including the no-shop case, before shop
            // registration opens.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
            // Only an ApiError carries a server code; other VolleyErrors fail this check and just
            // leave the toast. On failure the screen stays open, so backing out of shop
            // registration lands here again.
            if (error instanceof ApiError && ERROR_CODE_NO_SHOP.equals(((ApiError) error).code)) {
                openShopRegActivity(loginName);
            }
        }
    }

    /**
     * When the reply has no shop, the account keeps only the login name, phone and balance, and
     * its shop name, icon, type and authority stay unset.
     */
    private Account toAccount(String loginName, LoginResult result) {
        Account account = new Account();
        account.setLoginName(loginName);
        account.setTel(result.getTel());
        account.setBalance(result.getWallet());
        LoginResult.ShopBean shop = result.getShop();
        if (shop != null) {
            account.setShopName(shop.getName());
            account.setShopIcon(shop.getPic_url());
            account.setAccountType(shop.getType());
            account.setAuthorityType(shop.getAuthority_type());
        }
        return account;
    }

    /**
     * 把通知带来的跳转信息转交首页，由首页在启动后打开对应界面
     */
    private void openMainActivity() {
        Intent launchIntent = getIntent();
        Intent intent = new Intent(this, MainActivity.class);
        // Each extra is copied only when present, so the main screen can tell a missing order id
        // or link from an empty one.
        String orderId = launchIntent.getStringExtra(EXTRA_ORDER_ID);
        if (orderId != null) {
            intent.putExtra(EXTRA_ORDER_ID, orderId);
        }
        // The withdraw flag is forwarded only when it is true; when it is absent the main screen
        // reads its own default.
        if (launchIntent.getBooleanExtra(EXTRA_WITHDRAW, false)) {
            intent.putExtra(EXTRA_WITHDRAW, true);
        }
        String linkUrl = launchIntent.getStringExtra(EXTRA_LINK_URL);
        if (linkUrl != null) {
            intent.putExtra(EXTRA_LINK_URL, linkUrl);
        }
        startActivity(intent);
    }

    private void openRegisterActivity(boolean isForgetPwd) {
        Intent intent = new Intent(this, RegisterActivity.class);
        // One screen serves both registration and password recovery, and this flag chooses which:
        // false from the register text, true from the forgot-password text.
        intent.putExtra("isForgetPwd", isForgetPwd);
        startActivity(intent);
    }

    private void openShopRegActivity(String tel) {
        Intent intent = new Intent(this, ShopRegActivity.class);
        intent.putExtra(ShopRegActivity.EXTRA_TEL, tel);
        intent.putExtra(ShopRegActivity.EXTRA_PAGE_FROM, ShopRegActivity.PAGE_FROM_LOGIN);
        startActivity(intent);
    }
}
