/*
 * Downloads one file, an app package, from a URL given at bind time into a fixed folder on
 * external storage, shows its progress in a notification and then offers to install it. A client
 * binds with the extras "download_url" and "title". onBind stores the URL and the target path, and
 * DownloadBinder.start posts the progress notification and starts the worker thread. The worker
 * writes the response body to disk and posts progress or failure messages to the handler, which
 * updates or replaces the notification. Tapping the finished notification sends a broadcast to
 * InstallApkReceiver, which opens the package installer for the saved file.
 */
package com.torterex.kewuyou.component.appUpdate;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import com.torterex.kewuyou.KwyApplication;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.utils.StringUtils;
import com.torterex.kewuyou.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
    /**
     * Base folder for downloads; the worker creates it if it is missing before writing the file.
     */
    public final static String downloadDir = Environment.getExternalStorageDirectory() + File.separator + "torterex" + File.separator + "kewuyou" + File.separator + "download" + File.separator;
    /**
     * Static so that installDownloadedApk, which the receiver calls with no service instance, can
     * find the file; onBind overwrites it with the folder plus the URL's last segment.
     */
    static String downloadFilePath = downloadDir;
    Notification notification;
    NotificationManager notificationManager;
    /**
     * Last percentage reported, read by the progress callbacks; DownloadBinder.start resets it to
     * 0.
     */
    int progress;
    static Context appContext = KwyApplication.getAppContext();
    Thread downloadThread;
    private DownloadBinder binder;
    CallBack callback;
    String downloadUrl;
    private boolean cancelled;
    /**
     * Serves both as the notification channel id created in onCreate and as the channel given to
     * every builder, so on Android O and later the notifications need onCreate to have run.
     */
    private final String downloadType = "download";

    /**
     * 通知栏标题
     */
    String notificationTitle = "正在下载%s";

    private String getFileName(String url) {
        if (url != null && !StringUtils.isEmpty(url)) {
            return url.substring(url.lastIndexOf("/"));
        }
        return "";
    }

    /**
     * Clears the cancel flag and hands the work to a new thread; this runs on the thread that
     * DownloadBinder.start spawns.
     */
    final void startDownload() {
        this.cancelled = false;
        startDownloadThread();
    }

    /*
     * show download notification
     */
    final void showProgressNotification() {
        long when = System.currentTimeMillis();
        // Builds an ongoing notification from a custom layout whose title and progress bar the
        // handler later edits through notification.contentView; it uses id 0, the id that every
        // later notify and cancel here targets.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.activity_notification_progress);
        contentView.setTextViewText(R.id.notificationTitle, this.notificationTitle);
        notification = new NotificationCompat.Builder(this, downloadType).setSmallIcon(R.mipmap.ic_launcher)
                .setTicker("准备下载").setWhen(when).setOngoing(true).setContent(contentView).build();
        notificationManager.notify(0, notification);
    }

    private void startDownloadThread() {
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    /**
     * Created on the thread that constructs the service, so its messages run there and not on the
     * worker. Codes: 0 cancels the notification and installs, 1 carries a percentage in arg1, 2
     * reports failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    notificationManager.cancel(0);
                    installDownloadedApk();
                    break;
                case 1:
                    int rate = msg.arg1;
                    // Below 100 the same notification object is edited in place and posted again;
                    // at 100 it is replaced by a tap-to-install notification and the service asks
                    // to stop.
                    if (rate < 100) {
                        RemoteViews contentview = notification.contentView;
                        contentview.setTextViewText(R.id.notificationTitle, notificationTitle + "(" + rate + "%)");
                        contentview.setProgressBar(R.id.notificationProgress, 100, rate,
                                false);
                    } else {
                        Intent intent = new Intent(appContext, InstallApkReceiver.class);
                        // FLAG_IMMUTABLE is combined in because recent Android releases require a
                        // mutability flag on PendingIntents.
                        PendingIntent rightIntent = PendingIntent.getBroadcast(
                                appContext, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                                appContext, downloadType);
                        notification = builder.setContentTitle("下载完毕").setContentText("点击安装")
                                .setSmallIcon(R.mipmap.ic_launcher).setContentIntent(rightIntent).setAutoCancel(true)
                                .build();
                        stopSelf();
                    }
                    // Runs for both branches, posting either the updated progress view or the
                    // finished notification under id 0.
                    notificationManager.notify(0, notification);
                    break;
                case 2:
                    notificationManager.cancel(0);
                    ToastUtils.show("下载失败", appContext);
                    break;
            }
        }
    };

    private Runnable downloadRunnable = new Runnable() {

        @Override
        public void run() {
            // The folder is created first so that opening the output stream does not fail on a
            // missing directory; any exception from downloadFile, including the 404 one, becomes
            // message 2.
            File fileDir = new File(downloadDir);
            if (!(fileDir.exists())) {
                fileDir.mkdirs();
            }
            // Reads the static path set by onBind, so a bind must come before start.
            String path = downloadFilePath;
            File file = new File(path);
            try {
                downloadFile(downloadUrl, file);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            }
        }
    };

    static void installDownloadedApk() {
        File apkFile = new File(downloadFilePath);
        // Does nothing when the file is missing, for example after a failed download.
        if (apkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The authority is the package name plus ".fileprovider" and must match a provider
            // declared for the app; the read grant lets the installer open the content URI, and
            // NEW_TASK is needed because the start comes from a non-activity context.
            intent.setDataAndType(FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", apkFile),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            appContext.startActivity(intent);
        }
    }

    /**
     * Streams the body of sUrl into dstFile in chunks of up to 1 KB and returns the byte count,
     * posting percentages to the handler and the callback. A 404 status throws before anything is
     * written, and finally closes the connection and both streams whether or not the download
     * fails.
     */
    public long downloadFile(String sUrl, File dstFile) throws Exception {
        long totalSize = 0;
        InputStream is = null;
        FileOutputStream fos = null;
        URL url = null;
        HttpURLConnection con = null;
        int lastRate = 0;
        try {
            url = new URL(sUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("User-Agent", "PacificHttpClient");
            con.setConnectTimeout(10000);
            con.setReadTimeout(20000);
            // A length of -1 or 0 means the size is unknown, and every computed rate is then 0.
            int responseLength = con.getContentLength();
            int rCode = con.getResponseCode();
            if (rCode == 404) {
                throw new Exception("fail!");
            }
            is = con.getInputStream();
            fos = new FileOutputStream(dstFile);
            byte[] buffer = new byte[1024];
            int ch = 0;
            while ((ch = is.read(buffer)) > 0) {

                fos.write(buffer, 0, ch);
                totalSize += ch;

                // For example, with a length of 10240 bytes, the rate is 30 after 3072 bytes.
                int rate = responseLength > 0 ? (int) (totalSize * 100 / responseLength) : 0;

                // Reports only on the first chunk or when the rate has risen by at least one
                // point, and lastRate then rises by at least 1; with an unknown length this sends
                // a single 1% report and later chunks stay silent.
                if (lastRate == 0 || (rate - 1) >= lastRate) {
                    lastRate = Math.max(rate, lastRate + 1);
                    progress = lastRate;
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = lastRate;
                    handler.sendMessage(message);
                    if (callback != null) callback.onProgress(progress);
                }
            }
            // With an unknown length the loop never reaches 100, so completion is posted here;
            // when the body reaches the declared length, the loop's last chunk reports 100 itself.
            if (responseLength <= 0) {
                progress = 100;
                Message message = handler.obtainMessage();
                message.what = 1;
                message.arg1 = 100;
                handler.sendMessage(message);
                if (callback != null) callback.onProgress(progress);
            }
        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return totalSize;
    }

    @Override
    public IBinder onBind(Intent intent) {

        // The URL and the target path come from the bind intent; start must follow a bind because
        // the worker reads both.
        downloadUrl = intent.getStringExtra("download_url");
        downloadFilePath = downloadDir + getFileName(downloadUrl);

        // The format result is stored back into the field, so the %s is consumed on the first
        // bind.
        notificationTitle = String.format(notificationTitle, intent.getStringExtra("title"));
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The binder and the channel are set up here, before any bind, because
        // showProgressNotification depends on both.
        binder = new DownloadBinder(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.createNotificationChannel(
                new NotificationChannel(downloadType, "下载", NotificationManager.IMPORTANCE_LOW));
        stopForeground(true);
    }

    /**
     * Handed to bound clients; it drives the service directly through its package-private fields.
     */
    public static class DownloadBinder extends Binder {
        final DownloadService service;

        public DownloadBinder(DownloadService service) {
            this.service = service;
        }

        public void start() {
            // A start that arrives while the worker thread is alive is ignored.
            if (service.downloadThread != null
                    && service.downloadThread.isAlive())
                return;
            service.progress = 0;
            // The notification is posted on the caller's thread before the download starts, so the
            // handler finds notification set when progress arrives.
            service.showProgressNotification();
            new Thread() {
                @Override
                public void run() {
                    service.startDownload();
                }
            }.start();
        }

        public void addCallback(CallBack result) {
            // Only one callback is kept; a new one replaces the previous one.
            service.callback = result;
        }
    }

    /**
     * Target of the finished notification's tap; it installs from the static path without needing
     * a running service.
     */
    public static class InstallApkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadService.installDownloadedApk();
        }
    }
}
