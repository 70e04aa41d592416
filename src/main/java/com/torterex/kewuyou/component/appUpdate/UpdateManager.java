/*
 * Checks the server for a newer app version and takes the user from the notice to a background
 * download. checkUpdate queues an API request. The response is kept in mUpdate, and onFinishCheck
 * compares the server version code with the installed one, then shows the update dialog, the
 * up-to-date message or nothing. The isShow flag separates a user-started check from a silent one:
 * a user-started check shows a progress dialog, an error toast and the up-to-date message, and it
 * skips the ignore setting. Confirming the update checks storage permission on Android 6.0 and
 * later, then starts and binds DownloadService to begin the download.
 */
package com.torterex.kewuyou.component.appUpdate;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.CompoundButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.settings.info.Settings;
import com.torterex.kewuyou.network.Volley;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;

public class UpdateManager {

    private ProgressDialog mDialog;

    private Update mUpdate;

    /**
     * True for a user-started check. It also makes the update dialog non-cancelable, since
     * canCancel is its negation.
     */
    private boolean isShow = false;

    private Activity mActivity;

    public UpdateManager(Activity activity, boolean isShow) {
        this.isShow = isShow;
        mActivity = activity;
    }

    /**
     * Example: installed code 5, server code 7, ignored code 7. A silent check shows nothing,
     * while a user-started check still shows the update dialog. With no newer version, only a
     * user-started check reports that the app is up to date.
     */
    private void onFinishCheck() {
        if (haveNew()) {
            if (isShow || !isIgnoreVersion()) {
                showUpdateInfo();
            }
        } else {
            if (isShow) {
                showLatestDialog();
            }
        }
    }

    /**
     * Only reached after haveNew returned true, so the server code is non-empty. A stored ignore
     * code equal to it suppresses the silent prompt.
     */
    private boolean isIgnoreVersion() {
        boolean ignore = false;
        if (mUpdate != null) {
            int last_version_code = Integer.parseInt(mUpdate.getLast_version_code());
            int ingore_code = Settings.IGNORE_VERSION_CODE.getValue(mActivity);
            ignore = last_version_code == ingore_code;
        }
        return ignore;
    }


    /**
     * Entry point. The result arrives later through the listeners set in loadUpdateInfo.
     */
    public void checkUpdate() {
        if (isShow) {
            showCheckDialog();
        }
        loadUpdateInfo();
    }

    private void loadUpdateInfo() {
        ApiRequest<Update> request = ApiRequests.newUpdateRequest(mActivity);
        request.setListener(new Response.Listener<Update>() {
            @Override
            public void onResponse(Update update) {
                if (isShow) {
                    hideCheckDialog();
                }
                // Kept for the later dialog, the ignore checkbox and the download, which all read
                // it.
                mUpdate = update;
                onFinishCheck();
            }
        }).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A silent check fails without any message.
                if (isShow) {
                    hideCheckDialog();
                    showFailMessage(error);
                }
            }
        });

        Volley.getInstance(mActivity).addToRequestQueue(request);
    }

    /**
     * Returns false until a response is stored, or when the server code is empty. Example:
     * installed 12 and server "13" gives true, while "12" gives false. If the package lookup
     * failed, the installed code is -1, so any non-negative server code counts as newer.
     */
    public boolean haveNew() {
        boolean have = false;
        if (mUpdate == null) {
            return have;
        }

        int curVersionCode = getVersionCode();
        if (!StringUtils.isEmpty(mUpdate.getLast_version_code())) {
            int lastVersionCode = Integer.parseInt(mUpdate.getLast_version_code());
            if (curVersionCode < lastVersionCode) {
                have = true;
            }
        }

        return have;
    }


    private void showCheckDialog() {
        // Created once and reused on later checks.
        if (mDialog == null) {
            mDialog = new ProgressDialog(mActivity);
            mDialog.setMessage("正在获取新版本信息...");
        }
        mDialog.show();
    }

    private void hideCheckDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Returns -1 when the package info cannot be found.
     */
    private int getVersionCode() {
        int versionCode = -1;
        try {
            PackageManager pm = mActivity.getPackageManager();
            PackageInfo info = pm.getPackageInfo(mActivity.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Null until the first user-started check creates it.
     */
    public ProgressDialog getDialog() {
        return mDialog;
    }

    private void showUpdateInfo() {
        if (mUpdate != null) {
            // Passes false for a user-started check and true for a silent one.
            boolean canCancel = !isShow;
            DialogUtil.showAppUpdateDialog(mActivity,
                    canCancel,
                    "发现新版本 V" + mUpdate.getLast_version_name(),
                    mUpdate.getInfo(),
                    "立即更新",
                    new CompoundButton.OnCheckedChangeListener() {
                        // 忽略此次更新
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // Checking stores the server code so later silent checks skip this
                            // version; unchecking clears it.
                            if (isChecked) {
                                int ignoreCode = Integer.parseInt(mUpdate.getLast_version_code());
                                Settings.IGNORE_VERSION_CODE.putValue(ignoreCode, mActivity);
                            } else {
                                Settings.IGNORE_VERSION_CODE.remove(mActivity);
                            }
                        }
                    },
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Storage permission is requested at runtime only from Android 6.0;
                            // earlier versions download straight away.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                                    String rationale = mActivity.getString(R.string.down_update_file_permission_rationale_write_storage);
                                    // When the permission is missing, nothing here resumes the
                                    // download. The grant result goes to the activity's permission
                                    // callback under this request code.
                                    int requestCode = 111;
                                    requestPermission(permission, rationale, requestCode);
                                } else {
                                    downloadUpdateFile();
                                }
                            } else {
                                downloadUpdateFile();
                            }
                        }
                    }
            );
        }
    }

    @TargetApi(23)
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // When the system asks for a rationale, shows a dialog that requests the permission on OK;
        // cancel leaves it ungranted. Otherwise the permission is requested directly.
        if (mActivity.shouldShowRequestPermissionRationale(permission)) {
            new MaterialDialog.Builder(mActivity)
                    .content(rationale)
                    .contentColor(mActivity.getResources().getColor(R.color.text_primary))
                    .positiveText(R.string.mis_permission_dialog_ok)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            mActivity.requestPermissions(new String[]{permission}, requestCode);
                        }
                    })
                    .negativeText(R.string.mis_permission_dialog_cancel)
                    .negativeColor(mActivity.getResources().getColor(R.color.gray))
                    .show();
        } else {
            mActivity.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    /**
     * 开启后台下载服务，下载新版本安装包
     */
    public void downloadUpdateFile() {
        ToastUtils.show("正在后台下载...",mActivity);

        // Requires mUpdate from a completed check, since its URL and version name are read here.
        // The title extra becomes, for example, "V2.3".
        openDownLoadService(KwyApplication.getAppContext(), mUpdate.getDown_url(), "V" + mUpdate.getLast_version_name());
    }

    private void showLatestDialog() {
        DialogUtil.showMessageDialog(mActivity, "已经是最新版本了");
    }

    private void showFailMessage(VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(mActivity, error),mActivity);
    }

    public void openDownLoadService(Context context, String downUrl, String title) {

        // Progress updates are received but ignored.
        CallBack callback = new CallBack() {
            @Override
            public void onProgress(int progress) {

            }
        };

        ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
                //添加回调
                binder.addCallback(callback);
                //开始下载
                binder.start();
                // Unbinds right after starting, since the binder is only needed to register the
                // callback and start the download. The service keeps running because it was also
                // started with startService.
                context.unbindService(this);
            }
        };
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_url", downUrl);
        intent.putExtra("title", title);
        // Started before binding, so its life does not end when the binding does.
        context.startService(intent);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);

    }
}
