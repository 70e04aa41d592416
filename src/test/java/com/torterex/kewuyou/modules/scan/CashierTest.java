/*
 * Takes a card-free payment through the cashier screen. Keypad taps build the amount, and "收款"
 * opens the gather screen, which starts a scanner. A scan result carrying the payer's code is
 * delivered to the gather screen, and the gather screen's own result is then handed back to the
 * cashier screen by hand. The test waits for the password-wait dialog and then the success dialog,
 * and checks the newest order in the store.
 */
package com.torterex.kewuyou.modules.scan;

import static com.torterex.kewuyou.AppTestSupport.find;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.scan.ui.MoneyInputActivity;
import com.torterex.kewuyou.modules.scan.ui.SwipeCardGatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    /** Taps the cashier keypad's keys in turn. */
    private static void keys(MoneyInputActivity screen, String... keys) {
        // Each key is looked up by its label text inside the keypad view, so keys must match the
        // labels exactly.
        ViewGroup pad = (ViewGroup) screen.findViewById(R.id.moneySKView);
        for (String key : keys) {
            find(pad, key).performClick();
        }
    }

    /**
     * Only the most recent dialog is checked, and only while it is showing.
     */
    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void takesAPaymentThatWaitsForThePayersPassword() {
        MainActivity main = loggedInMain();
        MoneyInputActivity screen = openFromMore(main, "收银", MoneyInputActivity.class);
        // Eight keys are tapped but the display reads "1200.50", so the final "7" is dropped once
        // two decimal places are entered.
        keys(screen, "1", "2", "0", "0", ".", "5", "0", "7");
        TextView amount = (TextView) screen.findViewById(R.id.moneyTextView);
        assertEquals("1200.50", amount.getText().toString());
        keys(screen, "收款");

        // the gather screen opens the scanner; the scan gives the payer's code
        SwipeCardGatherActivity gather = next(SwipeCardGatherActivity.class);
        // The scanner started by the gather screen is the next started activity; its intent is
        // reused below as the request the result answers.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(scan);
        // The code under "newbarcode" is the payer's code; the gather screen finishes as soon as
        // it receives it.
        shadowOf(gather).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("newbarcode", "134567890123456789"));
        assertTrue(gather.isFinishing());
        // Robolectric does not pass a finished activity's result to its caller, so the gather
        // screen's result code and intent are forwarded to the cashier screen here.
        shadowOf(screen).receiveResult(gather.getIntent(), shadowOf(gather).getResultCode(), shadowOf(gather).getResultIntent());

        // The two dialogs appear in order, so waiting for the password prompt first checks that
        // the payment went through that intermediate state.
        waitFor(() -> dialogShows("等待顾客输入支付密码"));
        waitFor(() -> dialogShows("收款成功：￥1200.50"));
        // The newest order is the last one in the store's list, which is where this payment is
        // expected to land.
        Store.Order paid = ShopServer.store().orders.get(ShopServer.store().orders.size() - 1);
        assertEquals("1200.50", paid.price);
        assertEquals("微信支付", paid.pay_method);
        assertEquals(Store.DONE, paid.status);
    }
}
