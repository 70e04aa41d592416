/*
 * Feeds pushes into the app the way the push service and the system would, then checks what the
 * app does with them: notifications, speech, printing, acknowledgements, opened screens and a
 * refreshed chat. Pushes arrive either as pass-through data through MyGTIntentService or as a
 * broadcast straight into PushReceiver's onReceive. Taps are played by taking the notification's
 * PendingIntent, building the receiver it names and calling onReceive on it. The @After hook
 * destroys each MainActivity left behind, because screens stay in the app's static record and on
 * EventBus between tests in one JVM.
 */
package com.torterex.kewuyou.modules.push;

import static com.torterex.kewuyou.AppTestSupport.PHONE;
import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.iflytek.cloud.SpeechSynthesizer;
import com.igexin.sdk.message.GTTransmitMessage;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.message.ui.CustomerMessageListActivity;
import com.torterex.kewuyou.modules.order.ui.CFOrderDetailActivity;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.modules.printer.service.BtService;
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

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kwyserver.NetPrinterStandIn;
import kwyserver.ShopServer;
import kwyserver.Store;

/** Pushes reach the app: notification, order fetch, printing, speech, taps, conversation refresh, test push. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * A scan-type push for order K1004 from customer 1; three tests send it and look for the 收款通知
     * notification it raises.
     */
    private static final String SCAN_PUSH = "{\"type\":\"scan\",\"title\":\"收款通知\",\"subtitle\":\"扫码收款88.00元\","
            + "\"link_url\":\"orderDownpayDetail/id/1004\",\"no\":\"K1004\",\"customer_id\":\"1\"}";

    /**
     * The main screens of this test stay in the app's static screen record and on the static
     * EventBus for the next test of this JVM: each is destroyed, as a closed app's would be.
     */
    @After
    public void closeScreens() {
        Activity main;
        // Keeps going while ActivityManager still returns a MainActivity, since a test such as the
        // closed-app one makes a second one.
        while ((main = ActivityManager.getActivity(MainActivity.class)) != null) {
            destroy(main);
        }
    }

    /**
     * The system destroys a screen of a closed app. A screen only finished stays created under
     * Robolectric: still on the EventBus, and still recorded as alive in ActivityManager.
     */
    private static void destroy(Activity activity) {
        settle();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Pause, stop and destroy run in lifecycle order through Instrumentation, as the system
        // would call them.
        instrumentation.callActivityOnPause(activity);
        instrumentation.callActivityOnStop(activity);
        instrumentation.callActivityOnDestroy(activity);
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The push service hands a pass-through message to the app's intent service. */
    private static void getuiPush(String taskId, String payload) {
        settle(); // the service's creation idles the looper
        // The service is set up fresh for each push and handed the task id with the payload as
        // UTF-8 bytes.
        Robolectric.setupService(MyGTIntentService.class)
                .onReceiveMessageData(app(), new GTTransmitMessage(taskId, payload.getBytes(StandardCharsets.UTF_8)));
    }

    /** The push service's broadcast (action 10001 with the payload) reaching PushReceiver. */
    private static void getuiBroadcast(String payload) {
        Intent intent = new Intent(app(), PushReceiver.class);
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        // The receiver is called directly with action 10001 and the payload bytes; no system
        // dispatch takes place.
        new PushReceiver().onReceive(app(), intent);
    }

    private static List<Notification> notifications() {
        // Every notification the app has posted, read through the NotificationManager shadow.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static Notification notification(String title) {
        // The first notification with a matching title is returned; a missing one fails the test
        // at once.
        for (Notification n : notifications()) {
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }

    /** A tap on the notification: the system delivers its PendingIntent's broadcast to the receiver. */
    private static void tap(Notification notification) throws Exception {
        // The saved intent names the receiver class, which is created through its no-argument
        // constructor and called as the system would call it.
        Intent broadcast = shadowOf(notification.contentIntent).getSavedIntent();
        BroadcastReceiver receiver = (BroadcastReceiver) Class.forName(broadcast.getComponent().getClassName()).newInstance();
        receiver.onReceive(app(), broadcast);
    }

    private static Store.Push push(String taskId) {
        synchronized (ShopServer.store()) {
            // Returns the first push with that task id, or null; it is read under the store's
            // lock.
            return ShopServer.store().pushes.stream().filter(p -> taskId.equals(p.task_id)).findFirst().orElse(null);
        }
    }

    @Test
    public void anOrderPushNotifiesPrintsAndSpeaks() {
        loggedInMain();
        try (NetPrinterStandIn printer = NetPrinterStandIn.start()) {
            // a network printer that prints on its own
            new Printer("前台", 1, 0, "127.0.0.1", printer.port(), 0, 1, true, 0).save();

            getuiPush("task-1", SCAN_PUSH);

            // The notification text and the spoken text both come from the push's subtitle.
            assertEquals("扫码收款88.00元", notification("收款通知").extras.getString(Notification.EXTRA_TEXT));
            assertEquals("扫码收款88.00元", SpeechSynthesizer.getLastSpokenText());
            waitFor(() -> printer.jobs() > 0); // the receipt of orderInfo2's order
            assertTrue(printer.text(Charset.forName("GBK")).contains("K1004"));
            // The acknowledgement is sent after the push is handled, so the test waits for it; it
            // must name the logged-in PHONE.
            waitFor(() -> push("task-1") != null && push("task-1").acked);
            assertEquals(PHONE, push("task-1").acked_by);
        }
    }

    @Test
    public void anOrderPushPrintsAReceiptWithTheShopName() {
        loggedInMain(); // shop 可味小馆; auto print is on, one copy
        getuiBroadcast("{\"type\":\"order\",\"order_id\":\"2001\",\"title\":\"新订单\",\"subtitle\":\"您有一个新订单\","
                + "\"customer_id\":\"1\",\"order_data\":{\"no\":\"K2001\",\"pay_method\":\"微信支付\","
                + "\"customer_tel\":\"13900000001\",\"customer_address\":\"幸福路1号\",\"preorder_time\":\"\","
                + "\"order_type\":\"外卖\",\"create_time\":\"2026-12-17 12:00\",\"delivery_price\":\"0\","
                + "\"score_price\":\"0\",\"coupon_price\":\"0\",\"price\":\"25.00\","
                + "\"prolist\":[{\"name\":\"牛肉面\",\"price\":\"25.00\",\"num\":\"1\"}]}}");

        Intent print = null;
        // Drains every recorded service start and keeps the last BtService intent, so starts of
        // other services do not interfere.
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (BtService.class.getName().equals(started.getComponent().getClassName())) {
                print = started;
            }
        }
        assertNotNull("no receipt sent to the printer service", print);
        assertEquals("action_print", print.getAction());
        @SuppressWarnings("unchecked")
        List<byte[]> lines = (List<byte[]>) print.getSerializableExtra("print_extra");
        // Each print line is GBK bytes; one must be the shop name with the copy label, ending in
        // CRLF.
        assertTrue(lines.stream().anyMatch(l -> new String(l, Charset.forName("GBK")).equals("可味小馆(第1联)\r\n")));
    }

    @Test
    public void tappingTheOrderNotificationOpensTheOrder() throws Exception {
        loggedInMain();
        getuiPush("task-2", SCAN_PUSH);
        tap(notification("收款通知"));

        // The tap opens the order detail on top of the running main screen, where K1004 must show.
        CFOrderDetailActivity order = waitForNext(CFOrderDetailActivity.class);
        waitFor(() -> texts(order).contains("K1004"));
    }

    @Test
    public void tappingTheOrderNotificationOfAClosedAppStartsItFirst() throws Exception {
        MainActivity main = loggedInMain();
        getuiPush("task-3", SCAN_PUSH);
        // The main screen is destroyed before the tap, which makes the app behave as if it were
        // closed.
        destroy(main);

        tap(notification("收款通知"));

        LoginActivity login = next(LoginActivity.class);
        // The link passed on to LoginActivity is built from the push's "no" field rather than from
        // its link_url.
        assertEquals("orderDetail/no/K1004", login.getIntent().getStringExtra(LoginActivity.EXTRA_LINK_URL));
        // The main screen is created and at once covered by the order, so it is not shown here:
        // showing it idles the looper while Robolectric moves the clock on only per frame asked
        // for; the index's refresh, due 500 ms on, then starts inside that idle, and its header's
        // scroll back re-posts itself with no frame and so no time left: the idle never ends.
        Intent main2 = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main2.getComponent().getClassName());
        // The main screen is brought to resumed without being made visible, for the reason given
        // above.
        Robolectric.buildActivity(MainActivity.class, main2).create().start().postCreate(null).resume();
        CFOrderDetailActivity order = waitForNext(CFOrderDetailActivity.class);
        waitFor(() -> texts(order).contains("K1004"));
    }

    @Test
    public void tappingAWithdrawalNotificationOpensTheWithdrawalRecords() throws Exception {
        loggedInMain();
        getuiBroadcast("{\"type\":\"withdraw\",\"title\":\"提现成功\",\"subtitle\":\"100.00元已到账\",\"data_id\":\"1\"}");
        tap(notification("提现成功"));
        // For a withdraw push, the tap opens the withdrawal records.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WithDrawRecordActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aMessagePushRefreshesTheOpenConversationInsteadOfNotifying() {
        MainActivity main = loggedInMain();
        clickText(main, "消息");
        settle();
        clickText(main, "陈先生");
        CustomerMessageListActivity chat = waitForNext(CustomerMessageListActivity.class);
        waitFor(() -> texts(chat).contains("有的，给您留一间"));
        Store store = ShopServer.store();
        // The reply is stored before the push, so the conversation's refresh will find it.
        synchronized (store) {
            Store.Message m = new Store.Message();
            m.id = store.newId();
            m.shop_id = "1";
            m.customer_id = "1";
            m.type = "text";
            m.op = "in";
            m.data = "六点到";
            m.send_state = "1";
            m.created = Store.now();
            store.messages.add(m);
        }
        // Notification count taken before the push, so the equality below shows that no
        // notification was added.
        int before = notifications().size();

        getuiBroadcast("{\"type\":\"message\",\"title\":\"陈先生\",\"subtitle\":\"六点到\",\"customer_id\":\"1\"}");

        waitFor(() -> texts(chat).contains("六点到"));
        assertEquals(before, notifications().size());
        // The chat screen is destroyed too, so it does not stay registered for later tests.
        destroy(chat);
    }

    @Test
    public void aTestPushArrivesAndIsTimed() {
        MainActivity main = loggedInMain();
        settle();
        // The client id reaches the app through the intent service before the test-push screen
        // shows it.
        Robolectric.setupService(MyGTIntentService.class).onReceiveClientId(app(), "cid-test-1");
        clickText(main, "更多");
        settle();
        clickText(main, "设置");
        SettingActivity setting = waitForNext(SettingActivity.class);
        setting.findViewById(R.id.rl_testpush).performClick();
        TestPushActivity test = next(TestPushActivity.class);
        assertTrue(texts(test).contains("cid-test-1"));

        test.findViewById(R.id.pushBtn).performClick();
        waitFor(() -> {
            synchronized (ShopServer.store()) {
                return !ShopServer.store().pushes.isEmpty();
            }
        });
        // The push the server recorded is replayed into the intent service with its own task id
        // and payload.
        Store.Push sent = ShopServer.store().pushes.get(0);
        assertEquals("cid-test-1", sent.clientid);
        getuiPush(sent.task_id, sent.payload);

        waitFor(() -> texts(test).contains("推送成功"));
        // The test screen shows a line starting 延迟时间: once the echoed push has arrived.
        assertTrue(texts(test).stream().anyMatch(t -> t.startsWith("延迟时间:")));
    }
}
