/*
 * Main settings screen: it shows the disk cache size and routes each tapped row to another screen,
 * a web page, an update check, cache clearing or logout. Logout runs as a chain: a confirm dialog,
 * a progress dialog, a clear-client-id request started through RequestFragment, then
 * onVolleyResponse, which on success wipes local data and opens the login screen. The constant
 * REQUEST_CODE_LOGOUT ties the request to its response handler.
 */
package com.torterex.kewuyou.modules.settings.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Delete;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.activity.ChangePwdActivity;
import com.torterex.kewuyou.component.appUpdate.UpdateManager;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.dao.Badge;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.DiskCacheHelper;
import com.torterex.kewuyou.utils.RouteUtil;
import com.torterex.kewuyou.utils.ToastUtils;

public class SettingActivity extends BaseActivity implements RequestFragment.Listener {

    /**
     * Passed to RequestFragment.startRequest and matched again in onVolleyResponse; changing one
     * without the other drops the logout response.
     */
    private static final int REQUEST_CODE_LOGOUT = 2;
    @Bind(R.id.cache_size)
    TextView mCacheSize;
    @Bind(R.id.rl_white_list)
    RelativeLayout rlWhiteList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        showCacheSize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }



    /**
     * Picks the largest unit the byte count reaches and truncates with integer division: 1536
     * bytes shows as 1 KB and 3,000,000 bytes as 2 MB. The three branches cover every value, so
     * the initial text is always replaced.
     */
    private void showCacheSize() {
        long size = DiskCacheHelper.size(KwyApplication.getAppContext());
        String cacheSizeString = "0 B";
        if (size < 1024) {
            cacheSizeString = size + " B";
        } else if (size >= 1024 && size < 1024 * 1024) {
            cacheSizeString = size / 1024 + " KB";
        } else if (size >= 1024 * 1024) {
            cacheSizeString = size / 1024 / 1024 + " MB";
        }
        mCacheSize.setText(cacheSizeString);
    }

    @OnClick(R.id.rl_new_message_notify)
    void newMessageNotify(){
        Intent intent=new Intent(this,NewMessageNotifyActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_edit_pwd)
    void editPwdClick() {
        openChangePwdActivity();
    }

    @OnClick(R.id.rl_help)
    void help() {
        RouteUtil.open(this,"http://mp.weixin.qq.com/s?__biz=MzA4NDcyMzUxMg==&mid=524521868&idx=1&sn=b717f338000793205b173c4708702e4b");
    }

    @OnClick(R.id.rl_feedback)
    void feedbackClick() {
        openFeedBackActivity();
    }

    @OnClick(R.id.rl_check_version)
    void checkVersionClick() {
        // A new UpdateManager is built on each tap, so no check state carries over between taps.
        UpdateManager updateManager = new UpdateManager(this, true);
        updateManager.checkUpdate();
    }

    @OnClick(R.id.rl_about)
    void aboutClick() {
        openAboutActivity();
    }

    @OnClick(R.id.rl_testpush)
    void push(){
        startActivity(new Intent(this, TestPushActivity.class));
    }

    @OnClick(R.id.btn_exit)
    void exitClick() {
        // Nothing is cleared here; the logout work starts only from the callback passed to the
        // dialog.
        DialogUtil.showConfirmDialog(this, "<font color='red'>退出当前帐号后将清除所有数据</font>,确定退出?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                clearClientId();
            }
        });
    }

    @OnClick(R.id.rl_clear_cache)
    void clearCache() {
        DialogUtil.showConfirmDialog(this, "确认清除缓存?", new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The label is reset to a fixed text instead of re-measuring the cache.
                DiskCacheHelper.delete(KwyApplication.getAppContext());
                ToastUtils.show("缓存已清除", SettingActivity.this);
                mCacheSize.setText("0B");
            }
        });
    }

    @OnClick(R.id.rl_white_list)
    public void onClick() {
        
    }

    private void openChangePwdActivity() {
        Intent i = new Intent();
        i.setClass(SettingActivity.this, ChangePwdActivity.class);
        startActivity(i);
    }

    private void openFeedBackActivity() {
        Intent i = new Intent();
        i.setClass(SettingActivity.this, FeedBackActivity.class);
        startActivity(i);
    }

    private void openAboutActivity() {
        Intent i = new Intent();
        i.setClass(SettingActivity.this, AboutActivity.class);
        startActivity(i);
    }

    private void clearClientId() {
        // The progress dialog shown here is dismissed in onLogoutResponse on both the success and
        // the failure path.
        DialogUtil.showProgressDialog(this, "正在退出...");
        ApiRequest<Object> request = ApiRequests.newClearClientIdRequest(this);
        // No request state is attached, so onVolleyResponse receives null for it.
        RequestFragment.startRequest(REQUEST_CODE_LOGOUT, request, null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean successful, Object result, VolleyError error, Object requestState) {
        // Responses with any other request code fall through the switch and are ignored.
        switch (requestCode) {
            case REQUEST_CODE_LOGOUT:
                onLogoutResponse(successful, result, error);
                break;
        }
    }

    private void onLogoutResponse(boolean successful, Object result, VolleyError error) {
        if (successful) {
            // Local data is removed in this order: disk cache, every Badge row, then the account
            // through AccountUtils, all before the login screen is opened.
            DiskCacheHelper.delete(KwyApplication.getAppContext());
            new Delete().from(Badge.class).execute();
            AccountUtils.getInstance().logout();

            // The Handler binds to the Looper of the thread running this callback, and the login
            // screen opens 600 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    openLoginActivity();
                }
            }, 600);
        } else {
            // On failure nothing is cleared and the user stays on this screen with the error text
            // shown.
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        // Runs on both paths, before the delayed navigation fires.
        DialogUtil.dismissProgressDialog();
    }

    private void openLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP removes any activities above an existing LoginActivity in its task, and
        // finish() then removes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
