/*
 * Checks the update path from Settings: the first stored AppVersion is edited to offer 2.0 at a
 * given URL, the new-version dialog is accepted, and the started DownloadService is bound by hand.
 * Robolectric does not run bindService for real, so download creates the service itself and
 * registers its binder before the screen asks for it. The outcome is read from NotificationManager
 * notification 0, from the toast, and from the file written to external storage.
 */
package com.torterex.kewuyou.modules.push;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.component.appUpdate.DownloadService;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.settings.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import kwyserver.ShopServer;
import kwyserver.Store;

/** Settings → 检查更新 finds a newer version on the server and downloads it, or says that the download failed. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Test
    public void aNewerVersionIsFoundAndDownloaded() throws Exception {
        MainActivity main = loggedInMain();
        // 300000 bytes of value 7 are served from the store's uploads under the path of the
        // download URL used below.
        byte[] apk = new byte[300000];
        Arrays.fill(apk, (byte) 7);
        // The write is made while holding the store's monitor, as the other store edits in these
        // tests are.
        synchronized (ShopServer.store()) {
            ShopServer.store().uploads.put("/app/kewuyou-2.0.apk", apk);
        }
        NotificationManager nm = download(main, "http://upload.example/app/kewuyou-2.0.apk");
        // Notification id 0 carries the download's progress and is retitled 下载完毕 when the download
        // finishes.
        waitFor(() -> {
            Notification n = shadowOf(nm).getNotification(0);
            return n != null && "下载完毕".equals(n.extras.getString(Notification.EXTRA_TITLE));
        });
        File file = new File(Environment.getExternalStorageDirectory(), "torterex/kewuyou/download/kewuyou-2.0.apk");
        assertNotNull(file);
        // The stored bytes and the saved file must match exactly.
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aFailedDownloadTakesDownItsProgressAndSaysSo() throws Exception {
        // Nothing was put into uploads under this path, so the download fails, and its progress
        // notification must be gone afterwards.
        NotificationManager nm = download(loggedInMain(), "http://upload.example/upload/kewuyou-2.0.apk");
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(nm).getNotification(0));
    }

    /** Offers version 2.0 at downUrl, accepts it in 设置 → 检查更新 and binds the download service. */
    private static NotificationManager download(MainActivity main, String downUrl) throws Exception {
        synchronized (ShopServer.store()) {
            Store.AppVersion version = ShopServer.store().app_versions.get(0);
            // Version code "2" must be above the installed one for the check to offer an update.
            version.last_version_code = "2";
            version.last_version_name = "2.0";
            version.info = "修复了一些问题";
            version.down_url = downUrl;
        }
        Application app = RuntimeEnvironment.getApplication();
        // Granted so that the download may write to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the system's side of bindService: the download service the app binds to (its creation
        // idles the looper with the clock stopped, so the main screen's animations end first)
        settle();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Registers the binder that bindService hands back for DownloadService, so the app's bind
        // reaches this service instance.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, DownloadService.class), new DownloadService.DownloadBinder(service));

        SettingActivity setting = openFromMore(main, "设置", SettingActivity.class);
        setting.findViewById(R.id.rl_check_version).performClick();
        // Waits for the dialog whose title names version 2.0, since the version check answers
        // asynchronously.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && "发现新版本 V2.0".equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText())));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), started.getComponent().getClassName());
        assertEquals(downUrl, started.getStringExtra("download_url"));
        // The started intent carries download_url; passing it to onBind is what starts the
        // download in this test.
        service.onBind(started);
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
