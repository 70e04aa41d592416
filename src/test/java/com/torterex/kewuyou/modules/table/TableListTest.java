/*
 * Covers the table-code screen: adding a table bound to a scanned code, renaming and deleting
 * through the long-press dialog, and turning dine-in on from the guide shown when it is off. find
 * and clickable locate a label by text and climb to the view that takes the touch; operate
 * combines them to long-press a row and pick a dialog item once it shows. Each step is checked on
 * screen and in ShopServer's table records.
 */
package com.torterex.kewuyou.modules.table;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.FieldEditActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.table.ui.DinnerGuideActivity;
import com.torterex.kewuyou.modules.table.ui.TableListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class TableListTest {

    /**
     * Depth-first; returns the first view of the type whose text equals the given text, or the
     * first view of the type at all when text is null. A given text never matches views that are
     * not TextViews, and contentEquals compares characters, so styled text still matches.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || (view instanceof TextView
                && text.contentEquals(((TextView) view).getText())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T hit = find(((ViewGroup) view).getChildAt(i), type, text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /**
     * Climbs from a label to the nearest ancestor that takes clicks or long clicks, since the row
     * container usually handles them rather than the text itself.
     */
    private static View clickable(View view) {
        while (!view.isClickable() && !view.isLongClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Long-presses a table's row and picks an item of the operation dialog. */
    private static void operate(TableListActivity screen, String table, String item) {
        clickable(find(screen.getWindow().getDecorView(), TextView.class, table)).performLongClick();
        // A one-element array lets the lambda keep the dialog it found for the click below.
        final Dialog[] dialog = new Dialog[1];
        // Waits for both the dialog and the wanted item, because the dialog may show before its
        // items are in place.
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null
                && find(dialog[0].getWindow().getDecorView(), TextView.class, item) != null);
        clickable(find(dialog[0].getWindow().getDecorView(), TextView.class, item)).performClick();
    }

    private static Store.Table table(String name) {
        for (Store.Table table : ShopServer.store().tables) {
            if (name.equals(table.name)) {
                return table;
            }
        }
        return null;
    }

    @Test
    public void addsBindsRenamesAndDeletesTables() {
        MainActivity main = loggedInMain();
        // Camera permission is granted so the scan step can start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TableListActivity screen = openFromMore(main, "桌码管理", TableListActivity.class);
        waitFor(() -> texts(screen).contains("A1") && texts(screen).contains("A2"));

        // a new table bound to the table QR code scanned for it
        shadowOf(screen).clickMenuItem(R.id.add_table);
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        find(input.getWindow().getDecorView(), EditText.class, null).setText("B1");
        // The neutral button starts the scan; that activity is not run, and its result is supplied
        // directly with the scanned address in the newbarcode extra.
        input.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("newbarcode", "http://www.shop.example/t/qr0002"));
        waitFor(() -> texts(screen).contains("B1"));
        assertEquals("http://www.shop.example/t/qr0002", table("B1").qr);

        // rename A2 to A3 through the field editor
        operate(screen, "A2", "修改");
        FieldEditActivity edit = next(FieldEditActivity.class);
        ((EditText) edit.findViewById(R.id.editText)).setText("A3");
        shadowOf(edit).clickMenuItem(R.id.complete);
        // The editor's result is replayed straight into the list screen.
        shadowOf(screen).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> texts(screen).contains("A3"));
        // The rename changes the record in place, so no table named A2 remains.
        assertNull(table("A2"));

        operate(screen, "A3", "删除");
        waitFor(() -> !texts(screen).contains("A3"));
        assertNull(table("A3"));
        // One table was added and one deleted, so shop 1 ends with as many tables as it started
        // with.
        assertEquals(2, ShopServer.store().tables.stream().filter(t -> "1".equals(t.shop_id)).count());
    }

    /** A shop whose dine-in is off: the tables screen opens the guide, whose 立即开通 opens it. */
    @Test
    public void opensDineInFromTheGuide() {
        MainActivity main = loggedInMain();
        // The flag is changed in the store before opening, so the screen's first load sees dine-in
        // off.
        ShopServer.store().shop("1").dinner_open = false;
        TableListActivity screen = openFromMore(main, "桌码管理", TableListActivity.class);
        // waitForNext is used because the guide starts only after the server has answered.
        DinnerGuideActivity guide = waitForNext(DinnerGuideActivity.class);
        clickText(guide, "立即开通");
        // The guide finishes itself once the opening request succeeds.
        waitFor(guide::isFinishing);
        assertTrue(ShopServer.store().shop("1").dinner_open);
        // With dine-in on, the table list then loads its seeded tables.
        waitFor(() -> texts(screen).contains("A1") && texts(screen).contains("A2"));
    }
}
