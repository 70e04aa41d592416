/*
 * Keeps the BankUpdateInfo from the last intent that carried it, whether that intent started or
 * bound the service. The binder's start runs one worker thread that downloads the bank file and
 * then the CCB file, each through a temporary file. The worker posts its result to the main
 * thread. onDownloadFinished calls the registered listeners only on success, then drops them and
 * stops the service in either case.
 */
package com.torterex.kewuyou.modules.bankInfo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.utils.LogUtils;
import com.torterex.kewuyou.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载银行信息文件：link_url 存为 bank.txt（卡号前缀 → 银行），ccb_link_url 存为 ccb_bank.txt。
 * BankInfoManager 以 "extra_bank"（BankUpdateInfo）启动并绑定本服务，先 addCallback 再 start；
 * 两个文件都下载成功后在主线程回调 onComplete，随后服务自行停止。
 */
public class BankInfoDownloadService extends Service {

    /**
     * Key of the BankUpdateInfo parcelable; without it start does nothing.
     */
    public static final String EXTRA_BANK = "extra_bank";

    /**
     * 银行信息文件所在目录（以分隔符结尾），BankInfoManager 在这里读取 bank.txt、ccb_bank.txt
     */
    public static final String DEFAULT_DOWNLOAD_FILE_PATH = defaultDownloadFilePath();

    private static final String BANK_FILE_NAME = "bank.txt";
    private static final String CCB_BANK_FILE_NAME = "ccb_bank.txt";

    private final DownloadBinder mBinder = new DownloadBinder();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<DownLoadListener> mListeners = new ArrayList<>();
    private BankUpdateInfo mBankUpdateInfo;
    private Thread mDownloadThread;

    /**
     * Uses the app's files dir, or an external-storage folder when there is no app context; e.g.
     * ".../files" gives ".../files/bank/".
     */
    private static String defaultDownloadFilePath() {
        Context context = KwyApplication.getAppContext();
        File dir = context != null ? context.getFilesDir()
                : new File(Environment.getExternalStorageDirectory(), "torterex" + File.separator + "kewuyou");
        return dir.getAbsolutePath() + File.separator + "bank" + File.separator;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        readExtra(intent);
        // A killed service is not restarted, so a lost download runs again only on the next start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The extra is read on bind too, so a client that only binds can still start the download.
        readExtra(intent);
        return mBinder;
    }

    private void readExtra(Intent intent) {
        if (intent != null && intent.hasExtra(EXTRA_BANK)) {
            // An intent without the extra keeps the previously received info.
            mBankUpdateInfo = intent.getParcelableExtra(EXTRA_BANK);
        }
    }

    public interface DownLoadListener {
        /**
         * 所有文件下载完成（主线程）
         */
        void onComplete();
    }

    public class DownloadBinder extends Binder {

        /**
         * Null and duplicate listeners are ignored, so each is told once.
         */
        public void addCallback(DownLoadListener listener) {
            if (listener != null && !mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        /**
         * 开始下载；正在下载时不重复开始
         */
        public void start() {
            // Does nothing before info arrives, and while a download thread is still alive, so
            // repeated calls start a single download.
            if (mBankUpdateInfo == null || (mDownloadThread != null && mDownloadThread.isAlive())) {
                return;
            }
            // Copied to a final local so the thread keeps this start's info even if a later intent
            // replaces the field.
            final BankUpdateInfo info = mBankUpdateInfo;
            mDownloadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    final boolean ok = download(info);
                    // Posted to the main looper so onDownloadFinished and every onComplete run on
                    // the main thread.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onDownloadFinished(ok);
                        }
                    });
                }
            });
            mDownloadThread.start();
        }
    }

    private boolean download(BankUpdateInfo info) {
        File dir = new File(DEFAULT_DOWNLOAD_FILE_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.w("cannot create " + dir);
            return false;
        }
        // An empty URL is skipped and counts as success; the CCB file is tried only if the bank
        // file succeeded. Example: empty link_url and a failed CCB download give false.
        boolean ok = true;
        if (!StringUtils.isEmpty(info.getLink_url())) {
            ok = downloadFile(info.getLink_url(), new File(dir, BANK_FILE_NAME));
        }
        if (ok && !StringUtils.isEmpty(info.getCcb_link_url())) {
            ok = downloadFile(info.getCcb_link_url(), new File(dir, CCB_BANK_FILE_NAME));
        }
        return ok;
    }

    /**
     * 先写入临时文件，成功后再替换目标文件，下载中断时旧文件保持不变
     */
    private boolean downloadFile(String url, File target) {
        // The temp file sits next to the target, e.g. bank.txt.tmp.
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            // Any status other than 200 fails and leaves the old file in place.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.w("bank info download failed: " + connection.getResponseCode() + " " + url);
                return false;
            }
            is = connection.getInputStream();
            fos = new FileOutputStream(temp);
            byte[] buffer = new byte[4096];
            int count;
            // Copies in 4 KB chunks until the stream ends.
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            // Closed before the rename so the file is complete, and nulled so finally does not
            // close it again.
            fos.close();
            fos = null;
            // If the rename fails, e.g. because the target exists, the old file is deleted and the
            // rename retried; if the delete fails too, the result is false.
            return temp.renameTo(target) || (target.delete() && temp.renameTo(target));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignored) {
            }
            if (connection != null) {
                connection.disconnect();
            }
            // After a failure the partial temp file is removed; after a successful rename it no
            // longer exists.
            if (temp.exists()) {
                temp.delete();
            }
        }
    }

    private void onDownloadFinished(boolean ok) {
        if (ok) {
            // Iterates a copy, so a listener that adds a callback during onComplete does not break
            // the loop.
            for (DownLoadListener listener : new ArrayList<>(mListeners)) {
                listener.onComplete();
            }
        }
        // After a failure the listeners are dropped without a call. stopSelf ends the service only
        // once no client is still bound.
        mListeners.clear();
        stopSelf();
    }
}
