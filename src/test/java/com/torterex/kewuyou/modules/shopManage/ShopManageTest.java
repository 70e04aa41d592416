/*
 * Drives the shop-information screen against the in-process ShopServer: each test opens it from
 * the More list, waits for the seeded values, edits through a child screen and checks both the
 * store and the visible texts. Finished child screens are not delivered back by Robolectric, so
 * returnResult replays each child's result into the shop screen by hand. The second test stops and
 * restarts the server between two edits to show that a failed save is not carried into the next
 * one.
 */
package com.torterex.kewuyou.modules.shopManage;

import static com.torterex.kewuyou.AppTestSupport.editField;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.FieldEditActivity;
import com.torterex.kewuyou.modules.productManage.ui.BusinessTimeActivity;
import com.torterex.kewuyou.modules.shopManage.ui.ShopManageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kwyserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopManageTest {

    @Test
    public void editsContactAndOpeningHours() {
        ShopManageActivity shop = openFromMore(loggedInMain(), "门店信息", ShopManageActivity.class);
        // Waiting for both seeded values ensures the first load has filled the screen before any
        // edit, so later text checks cannot pass on values that are about to be overwritten.
        waitFor(() -> texts(shop).contains("09:00--22:00") && texts(shop).contains("张可"));

        shop.findViewById(R.id.rl_contact_person).performClick();
        FieldEditActivity field = next(FieldEditActivity.class);
        ((EditText) field.findViewById(R.id.editText)).setText("王可");
        shadowOf(field).clickMenuItem(R.id.complete);
        returnResult(field, shop);
        // The edit is confirmed on the stored shop with id "1", not only on screen.
        waitFor(() -> "王可".equals(ShopServer.store().shop("1").contact_name));

        shop.findViewById(R.id.rl_work_time).performClick();
        BusinessTimeActivity hours = next(BusinessTimeActivity.class);
        hours.findViewById(R.id.rl_start_time).performClick();
        settle();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The picker is set to 08:30 and the positive button applies it, so the stored range
        // becomes 08:30--22:00 with the end time left as seeded.
        picker.updateTime(8, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(hours).clickMenuItem(R.id.complete);
        returnResult(hours, shop);
        waitFor(() -> "08:30--22:00".equals(ShopServer.store().shop("1").worktime));
        // The new hours and the earlier contact edit must show together, which proves the second
        // save did not undo the first.
        waitFor(() -> texts(shop).contains("08:30--22:00") && texts(shop).contains("王可"));
    }

    /** An edit that does not reach the server is dropped, so the next change is saved without it. */
    @Test
    public void aFailedEditIsNotSentAgain() {
        ShopManageActivity shop = openFromMore(loggedInMain(), "门店信息", ShopManageActivity.class);
        waitFor(() -> texts(shop).contains("张可"));
        ShopServer.stop();
        // The toast count is taken before the edit, so the wait below reacts only to the failure
        // toast of this save.
        int toasts = ShadowToast.shownToastCount();
        editField(shop, R.id.rl_contact_person, "王可");
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        ShopServer.start();
        editField(shop, R.id.rl_qq, "12345");
        waitFor(() -> "12345".equals(ShopServer.store().shop("1").qq));
        // The contact name is still the seeded one after the QQ save, which would not hold if the
        // failed contact edit had been kept and sent along.
        assertEquals("张可", ShopServer.store().shop("1").contact_name);
    }

    /**
     * Settles pending work, asserts the child finished itself, then replays its request intent,
     * result code and result intent into the parent; the final settle lets the parent's handling,
     * such as its save request, run before the caller goes on.
     */
    private static void returnResult(Activity from, Activity to) {
        settle();
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }
}
