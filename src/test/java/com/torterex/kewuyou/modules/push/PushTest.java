package com.torterex.kewuyou.modules.push;

import static com.torterex.kewuyou.AppTestSupport.PHONE;
import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.cloud.SpeechSynthesizer;
import com.igexin.sdk.message.GTTransmitMessage;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.message.ui.CustomerMessageListActivity;
import com.torterex.kewuyou.modules.order.ui.CFOrderDetailActivity;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.modules.settings.ui.SettingActivity;
import com.torterex.kewuyou.modules.settings.ui.TestPushActivity;
import com.torterex.kewuyou.modules.withdraw.ui.WithDrawRecordActivity;
import com.torterex.kewuyou.push.service.MyGTIntentService;
import com.torterex.kewuyou.receiver.PushReceiver;
import com.torterex.kewuyou.utils.ActivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kwyserver.ShopServer;
import kwyserver.Store;

/** Pushes from the push service reach the app: notifications, printing, speech, taps, acks. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String SCAN_PUSH = "{\"type\":\"scan\",\"title\":\"收款通知\",\"subtitle\":\"扫码收款88.00元\","
            + "\"link_url\":\"orderDownpayDetail/id/1004\",\"no\":\"K1004\",\"customer_id\":\"1\"}";

    /** The activity record is static: no screen of an earlier test stays "alive". */
    @After
    public void closeScreens() {
        Activity main;
        while ((main = ActivityManager.getActivity(MainActivity.class)) != null) {
            close(main);
        }
        CustomerMessageListActivity.isTopActivity = false;
    }

    /** The user leaves the screen for good: it is finished and no longer recorded as alive. */
    private static void close(Activity activity) {
        ActivityManager.getAppManager().finishActivity(activity);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The app's push intent service. Its creation idles the looper with the clock stopped, so the
     * main screen's pull-to-refresh animations are let end first.
     */
    private static MyGTIntentService service() {
        settle();
        return Robolectric.setupService(MyGTIntentService.class);
    }

    /** The push service hands a pass-through message to the app's intent service. */
    private static void getuiPush(String taskId, String payload) {
        service().onReceiveMessageData(app(), new GTTransmitMessage(taskId, payload.getBytes(StandardCharsets.UTF_8)));
    }

    /** The Getui broadcast (action 10001 with the payload) reaching PushReceiver. */
    private static void getuiBroadcast(String payload) {
        Intent intent = new Intent(app(), PushReceiver.class);
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        new PushReceiver().onReceive(app(), intent);
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    private static Notification notification(String title) {
        for (Notification n : notifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        return null;
    }

    /** A tap on the notification: the system delivers its PendingIntent's broadcast to the receiver. */
    private static void tap(Notification notification) throws Exception {
        Intent broadcast = shadowOf(notification.contentIntent).getSavedIntent();
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(broadcast.getComponent().getClassName()).newInstance();
        receiver.onReceive(app(), broadcast);
    }

    private static Store.Push push(String taskId) {
        synchronized (ShopServer.store()) {
            for (Store.Push p : ShopServer.store().pushes) {
                if (taskId.equals(p.task_id)) {
                    return p;
                }
            }
        }
        return null;
    }

    @Test
    public void orderPushNotifiesPrintsSpeaksAndIsAcknowledged() throws Exception {
        loggedInMain();
        try (ServerSocket printer = new ServerSocket(0)) {
            // a network printer, set to print on its own
            new Printer("前台", 1, 0, "127.0.0.1", printer.getLocalPort(), 0, 1, true, 0).save();
            printer.setSoTimeout(20000);

            getuiPush("task-order-1", SCAN_PUSH);

            assertNotNull(notification("收款通知"));
            assertEquals("扫码收款88.00元", SpeechSynthesizer.getLastSpokenText());
            waitFor(() -> push("task-order-1") != null && push("task-order-1").acked);
            assertEquals(PHONE, push("task-order-1").acked_by);

            // orderInfo2's receipt reaches the printer
            try (Socket socket = printer.accept(); InputStream in = socket.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                String receipt = new String(bytes.toByteArray(), Charset.forName("GBK"));
                assertTrue(receipt, receipt.contains("K1004"));
            }
        }
    }

    @Test
    public void tappingTheOrderNotificationOpensTheOrder() throws Exception {
        loggedInMain();
        getuiPush("task-order-2", SCAN_PUSH);
        tap(notification("收款通知"));

        CFOrderDetailActivity order = waitForNext(CFOrderDetailActivity.class);
        assertEquals("K1004", order.getIntent().getStringExtra("no"));
        waitFor(() -> texts(order).contains("已完成"));
    }

    @Test
    public void tappingTheOrderNotificationStartsTheAppFirstWhenItIsClosed() throws Exception {
        MainActivity main = loggedInMain();
        getuiPush("task-order-3", SCAN_PUSH);
        close(main);
        assertNull(ActivityManager.getActivity(MainActivity.class));

        tap(notification("收款通知"));

        LoginActivity login = next(LoginActivity.class);
        assertEquals("orderDetail/no/K1004", login.getIntent().getStringExtra(LoginActivity.EXTRA_LINK_URL));
        waitForNext(MainActivity.class);
        CFOrderDetailActivity order = waitForNext(CFOrderDetailActivity.class);
        assertEquals("K1004", order.getIntent().getStringExtra("no"));
    }

    @Test
    public void tappingAWithdrawalNotificationOpensTheWithdrawalRecords() throws Exception {
        loggedInMain();
        getuiBroadcast("{\"type\":\"withdraw\",\"title\":\"提现成功\",\"subtitle\":\"100.00元已到账\",\"data_id\":\"1\"}");
        tap(notification("提现成功"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithDrawRecordActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aMessagePushForTheOpenConversationOnlyRefreshesIt() {
        MainActivity main = loggedInMain();
        Intent open = new Intent(main, CustomerMessageListActivity.class);
        open.putExtra("id", "1");
        Robolectric.buildActivity(CustomerMessageListActivity.class, open).setup();
        assertTrue(CustomerMessageListActivity.isTopActivity);
        int before = notifications().size();

        getuiBroadcast("{\"type\":\"message\",\"title\":\"陈先生\",\"subtitle\":\"还有包间吗\",\"customer_id\":\"1\"}");
        assertEquals(before, notifications().size());

        // a message of another customer is notified
        getuiBroadcast("{\"type\":\"message\",\"title\":\"林小姐\",\"subtitle\":\"你好\",\"customer_id\":\"2\"}");
        assertNotNull(notification("林小姐"));
    }

    @Test
    public void aTestPushArrivesAndIsTimed() {
        MainActivity main = loggedInMain();
        service().onReceiveClientId(app(), "cid-test-1");
        settle();
        SettingActivity setting = openFromMore(main, "设置", SettingActivity.class);
        setting.findViewById(R.id.rl_testpush).performClick();
        TestPushActivity test = next(TestPushActivity.class);
        assertTrue(texts(test).contains("cid-test-1"));

        test.findViewById(R.id.pushBtn).performClick();
        waitFor(() -> {
            synchronized (ShopServer.store()) {
                return !ShopServer.store().pushes.isEmpty();
            }
        });
        Store.Push sent = ShopServer.store().pushes.get(0);
        assertEquals("cid-test-1", sent.clientid);
        getuiPush(sent.task_id, sent.payload);
        settle();

        List<String> texts = texts(test);
        assertTrue(texts.toString(), texts.contains("推送成功"));
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("延迟时间:")));
        waitFor(() -> push(sent.task_id).acked);
    }

    @Test
    public void aNewClientIdIsUploadedWithTheDevice() {
        loggedInMain();
        service().onReceiveClientId(app(), "cid-new-2");
        waitFor(() -> {
            synchronized (ShopServer.store()) {
                return "cid-new-2".equals(ShopServer.store().account(PHONE).cid);
            }
        });
        assertEquals("cid-new-2", AccountUtils.getInstance().getAccount().getCid());
        assertNotNull(ShopServer.store().account(PHONE).deviceinfo);
    }
}
