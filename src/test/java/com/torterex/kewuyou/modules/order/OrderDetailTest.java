/*
 * Posts a scan push to PushReceiver, opens the notification it raises, and refunds 30 on the scan
 * order's detail screen. Both the push and the notification tap are delivered by calling onReceive
 * directly. The tap goes through the receiver class named in the notification's PendingIntent. The
 * test then checks the detail's texts and the ShopServer store's copy of order d1004.
 */
package com.torterex.kewuyou.modules.order;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.order.ui.OtherOrderDetailActivity;
import com.torterex.kewuyou.receiver.PushReceiver;
import com.torterex.kewuyou.widget.dialog.RefundInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import kwyserver.ShopServer;
import kwyserver.Store;

/** A scan order's push opens the scan/swipe order detail, which refunds part of the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void aScanOrderNotificationOpensItsDetailWhichRefundsPartOfIt() throws Exception {
        loggedInMain();
        Context app = RuntimeEnvironment.getApplication();
        // the push service's broadcast (action 10001 with the payload) reaching PushReceiver
        Intent push = new Intent(app, PushReceiver.class);
        // The payload is UTF-8 JSON bytes under the "payload" extra, with the action code 10001
        // under "action". Its data_id d1004 is the order whose detail later shows K1004.
        push.putExtra("action", 10001);
        push.putExtra("payload", ("{\"type\":\"scan\",\"title\":\"收款通知\",\"subtitle\":\"扫码收款88.00元\","
                + "\"data_id\":\"d1004\",\"customer_id\":\"1\"}").getBytes(StandardCharsets.UTF_8));
        new PushReceiver().onReceive(app, push);

        // a tap: the system delivers the notification's PendingIntent broadcast to its receiver
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        Intent broadcast = shadowOf(notification.contentIntent).getSavedIntent();
        ((BroadcastReceiver) Class.forName(broadcast.getComponent().getClassName()).newInstance()).onReceive(app, broadcast);

        OtherOrderDetailActivity detail = waitForNext(OtherOrderDetailActivity.class);
        waitFor(() -> texts(detail).contains("K1004"));
        // Both amounts appear with a plus sign, and the texts are matched whole.
        assertEquals(true, texts(detail).contains("+88.00"));
        assertEquals(true, texts(detail).contains("+93.00"));

        detail.findViewById(R.id.layout_refund).performClick();
        // The refund button opens a RefundInputDialog, taken as the latest dialog. Its input field
        // and OK button are used directly.
        RefundInputDialog dialog = (RefundInputDialog) ShadowDialog.getLatestDialog();
        dialog.mEditText.setText("30");
        dialog.mOkButton.performClick();
        waitFor(() -> texts(detail).contains("30.00"));

        Store store = ShopServer.store();
        synchronized (store) {
            // The order is looked up by its id under the store's lock. get() fails the test if no
            // order has that id.
            Store.Order order = store.orders.stream().filter(o -> "d1004".equals(o.id)).findFirst().get();
            assertEquals(Store.REFUNDED, order.status);
            assertEquals("30.00", order.refund_price);
        }
        // settle() lets the remaining work finish before the test ends.
        settle();
    }
}
