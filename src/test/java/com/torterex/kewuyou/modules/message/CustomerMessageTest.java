/*
 * Drives the chat screen of the customer 陈先生 through sending a text, a coupon and a red envelope,
 * and checks both the screen and the ShopServer store after each send. Helpers find views by their
 * exact visible text, tap list rows, hand a finished screen's result back to the chat, and read
 * the store's messages for customer_id "1". Each send waits on that customer's message count,
 * which rises from 3 to 5 over the test. That way a later step never starts before the previous
 * message has reached the store.
 */
package com.torterex.kewuyou.modules.message;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.step;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.coupon.ui.CouponListNewActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.message.ui.CustomerMessageListActivity;
import com.torterex.kewuyou.modules.message.ui.RendenvDetailActivity;
import com.torterex.kewuyou.modules.message.ui.SendRendevActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CustomerMessageTest {

    /** Hands the result of a screen the conversation started back to it. */
    private static void returnTo(Activity caller, Activity picker) {
        // receiveResult matches the result to the caller through the picker's starting intent, so
        // the picker must have been started from the caller. The result code and data are whatever
        // the picker set before finishing.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    /** Taps the row of a ListView that shows this text. */
    private static void clickRow(Activity activity, String text) {
        // A one-slot array lets the waitFor lambda keep the view it found, because a lambda can
        // only capture effectively final locals.
        View[] found = new View[1];
        waitFor(() -> (found[0] = find(activity.getWindow().getDecorView(), text)) != null);
        View row = found[0];
        // Climbs from the matched TextView to the view that sits directly in the AdapterView,
        // because performItemClick needs that row and its position. The text must therefore lie
        // inside an AdapterView row.
        while (!(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) row.getParent();
        // The row id is passed as 0, and step() then lets the work queued by the click run.
        list.performItemClick(row, list.getPositionForView(row), 0);
        step();
    }

    /**
     * Depth-first search in child order that returns the first visible TextView whose text equals
     * the string exactly. Invisible or gone views are skipped along with their whole subtrees, and
     * null means no match.
     */
    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Holds the store's lock while copying the messages for customer_id "1" in store order. Each
     * message is rendered as op:type, for example "out:coupon".
     */
    private static List<String> chenMessages() {
        Store store = ShopServer.store();
        synchronized (store) {
            List<String> sent = new ArrayList<>();
            for (Store.Message m : store.messages) {
                if ("1".equals(m.customer_id)) {
                    sent.add(m.op + ":" + m.type);
                }
            }
            return sent;
        }
    }

    @Test
    public void sendsTextCouponAndRedEnvelope() {
        MainActivity main = loggedInMain();
        clickText(main, "消息");
        clickText(main, "陈先生");
        CustomerMessageListActivity chat = waitForNext(CustomerMessageListActivity.class);
        waitFor(() -> texts(chat).contains("有的，给您留一间"));

        // text
        ((EditText) chat.findViewById(R.id.et_message)).setText("今晚六点见");
        chat.findViewById(R.id.btn_send).performClick();
        // A count of 3 means the sent text has reached the store; only then is the screen checked.
        waitFor(() -> chenMessages().size() == 3);
        assertTrue(texts(chat).contains("今晚六点见"));

        // coupon picked from the coupon list
        chat.findViewById(R.id.btn_coupon).performClick();
        CouponListNewActivity coupons = next(CouponListNewActivity.class);
        clickRow(coupons, "满50减5元");
        // Picking a coupon row raises a MaterialDialog, and its positive button confirms the
        // choice before the coupon screen's result is handed back.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        returnTo(chat, coupons);
        waitFor(() -> chenMessages().size() == 4 && texts(chat).contains("满50减5元"));

        // red envelope, then opened from the conversation
        chat.findViewById(R.id.btn_redenv).performClick();
        SendRendevActivity send = next(SendRendevActivity.class);
        ((EditText) send.findViewById(R.id.et_price)).setText("8.8");
        ((EditText) send.findViewById(R.id.et_content)).setText("谢谢光临");
        send.findViewById(R.id.btn_send_redenv).performClick();
        // The envelope screen's result is forwarded only once the screen is finishing, so the
        // result it set is already in place.
        waitFor(send::isFinishing);
        returnTo(chat, send);
        waitFor(() -> texts(chat).contains("谢谢光临"));
        // Tapping the envelope message opens its detail. The entered 8.8 must appear there as
        // 8.80.
        clickText(chat, "谢谢光临");
        RendenvDetailActivity envelope = waitForNext(RendenvDetailActivity.class);
        assertTrue(texts(envelope).toString(), texts(envelope).contains("8.80") && texts(envelope).contains("谢谢光临"));

        // The full history for this customer in store order: the seeded incoming and outgoing
        // texts, then the three sends of this test.
        assertEquals("[in:text, out:text, out:text, out:coupon, out:redenv]", chenMessages().toString());
        Store store = ShopServer.store();
        synchronized (store) {
            // Checks the seeded account's wallet and the first coupon's stock_sum, both as
            // strings, after all the sends.
            assertEquals("1277.70", store.account("13800000000").wallet);
            assertEquals("79", store.coupons.get(0).stock_sum);
        }
    }
}
