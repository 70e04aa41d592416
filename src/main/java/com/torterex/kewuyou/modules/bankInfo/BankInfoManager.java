/*
 * Asks the server whether a newer bank list exists and, if one does, starts a download service for
 * it. Static helpers read the downloaded lists back from files. The constructor reads the locally
 * stored version, and checkBankInfo queues a Volley request that carries it. The response handler
 * keeps the update info and decides whether to download. The service is both started and bound:
 * the binding delivers a completion callback, and that callback records the new version.
 * getAllBankInfo and getCcbBank parse bank.txt and ccb_bank.txt from the download directory as
 * JSON lists.
 */
package com.torterex.kewuyou.modules.bankInfo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.modules.settings.info.Settings;
import com.torterex.kewuyou.network.Volley;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.GsonHelper;
import com.torterex.kewuyou.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

public class BankInfoManager {

    private Context mContext;

    /**
     * The version known locally, read once at construction. It is sent with the request and
     * compared with the server's bank_ver.
     */
    private int mCurBankVer;

    /**
     * Set only by the response listener. openDownLoadService and its callback read it, so it must
     * hold a response before they run.
     */
    private BankUpdateInfo mBankUpdateInfo;

    public BankInfoManager(Context context) {
        mContext = context;
        mCurBankVer = Settings.BANK_VERSION.getValue(mContext);
    }

    public void checkBankInfo() {
        loadBankInfo();
    }

    private void loadBankInfo() {
        // The version is sent as a decimal string, so 3 becomes "3".
        ApiRequest<BankUpdateInfo> bankInfoApiRequest = ApiRequests.newBankInfo(mContext, mCurBankVer + "");
        // Only a success listener is attached, so nothing here reacts to a failed request.
        bankInfoApiRequest.setListener(new Response.Listener<BankUpdateInfo>() {
            @Override
            public void onResponse(BankUpdateInfo response) {
                mBankUpdateInfo = response;
                onFinishCheck();
            }
        });
        Volley.getInstance(mContext).addToRequestQueue(bankInfoApiRequest);

    }

    private void onFinishCheck() {
        // A download happens only when the server version is strictly higher and the CCB link is
        // non-empty. With local version 3, a server version of 4 and a link starts it; a server
        // version of 3 does not.
        if (mBankUpdateInfo.getBank_ver() > mCurBankVer && !StringUtils.isEmpty(mBankUpdateInfo.getCcb_link_url())) {
            //需要更新
            openDownLoadService(KwyApplication.getAppContext());
        }
    }

    public void openDownLoadService(final Context context) {
        final BankInfoDownloadService.DownLoadListener downLoadCallback = new BankInfoDownloadService.DownLoadListener() {
            @Override
            public void onComplete() {
                // Re-checks the version so the stored value only ever moves forward.
                if(mBankUpdateInfo.getBank_ver()> mCurBankVer){
                    // The version is saved only when the service reports completion, so until then
                    // a later check still sends the old version.
                    Settings.BANK_VERSION.putValue(mBankUpdateInfo.getBank_ver(),mContext);
                }
            }
        };

        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                BankInfoDownloadService.DownloadBinder binder = (BankInfoDownloadService.DownloadBinder) service;
                binder.addCallback(downLoadCallback);
                binder.start();
                // The started service keeps running and calls back after the unbind.
                context.unbindService(this);
            }
        };

        Intent service = new Intent(context, BankInfoDownloadService.class);
        // The update info reaches the service as a Parcelable extra.
        service.putExtra(BankInfoDownloadService.EXTRA_BANK, mBankUpdateInfo);
        // startService lets the download run on its own. The binding below serves only to hand
        // over the callback and call start.
        context.startService(service);

        context.bindService(service, connection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 获取所有银行信息
     */
    public static List<BankInfo> getAllBankInfo() {
        String bankInfoJson = getBankInfoJson();
        // A missing or empty file gives null rather than an empty list, so callers must handle
        // null.
        return TextUtils.isEmpty(bankInfoJson) ? null : GsonHelper.get().fromJson(bankInfoJson, new TypeToken<List<BankInfo>>() {
        }.getType());
    }

    /**
     * 获取建行银行信息
     */
    public static List<CcbBank> getCcbBank() {
        String ccbInfoJson = getCcbBankJson();
        return TextUtils.isEmpty(ccbInfoJson) ? null : GsonHelper.get().fromJson(ccbInfoJson, new TypeToken<List<CcbBank>>() {
        }.getType());
    }

    private static String getBankInfoJson() {
        // Lines are joined with no newline between them. If reading fails partway, the text
        // gathered so far is still returned.
        String filePath = BankInfoDownloadService.DEFAULT_DOWNLOAD_FILE_PATH + "bank.txt";
        String result = null;
        File file = new File(filePath);
        // Without the file the method returns null.
        if (file.exists()) {

            StringBuilder text = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = text.toString();
        }
        return result;
    }

    private static String getCcbBankJson() {
        // Reads ccb_bank.txt under the same rules as getBankInfoJson.
        String filePath = BankInfoDownloadService.DEFAULT_DOWNLOAD_FILE_PATH + "ccb_bank.txt";
        String result = null;
        File file = new File(filePath);
        if (file.exists()) {

            StringBuilder text = new StringBuilder();
            try {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    text.append(line);
                }
                br.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            result = text.toString();
        }
        return result;
    }
}
