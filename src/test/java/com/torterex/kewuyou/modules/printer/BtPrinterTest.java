/*
 * Adds a Bluetooth printer through the printer screens for table A1 only, then checks the
 * ActiveAndroid tables. Robolectric's Bluetooth shadows supply an enabled adapter and a found
 * device named GP-5890, which the search screen receives as a broadcast. The table range is chosen
 * in a DialogFragment's NumberPicker. A table screen then returns its choice, which is handed to
 * the form by hand before saving. The saved Printer and Tables rows must be linked by the
 * printer's id.
 */
package com.torterex.kewuyou.modules.printer;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.step;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.modules.printer.model.Tables;
import com.torterex.kewuyou.modules.printer.ui.AddBtPrinterActivity;
import com.torterex.kewuyou.modules.printer.ui.PrinterListActivity;
import com.torterex.kewuyou.modules.printer.ui.SearchBtPrinterActivity;
import com.torterex.kewuyou.modules.printer.ui.SelectTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BtPrinterTest {

    /**
     * Depth-first search in child order for the first view of the given type. A null text accepts
     * any such view; otherwise the view must be a TextView with exactly that text. Visibility is
     * not checked.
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

    private static void click(View view) {
        // Climbs to the first clickable ancestor, because the matched text view may not take
        // clicks itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void addsABluetoothPrinterForSomeTables() {
        MainActivity main = loggedInMain();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Permissions and an enabled adapter are set before the printer screens open.
        shadowOf(adapter).setEnabled(true);
        PrinterListActivity list = openFromMore(main, "打印机", PrinterListActivity.class);

        shadowOf(list).clickMenuItem(R.id.add);
        final Dialog[] dialog = new Dialog[1];
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null
                && find(dialog[0].getWindow().getDecorView(), TextView.class, "蓝牙打印机") != null);
        click(find(dialog[0].getWindow().getDecorView(), TextView.class, "蓝牙打印机"));
        SearchBtPrinterActivity search = waitForNext(SearchBtPrinterActivity.class);

        // the scan finds the printer; binding it opens the form
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(device).setName("GP-5890");
        // An ACTION_FOUND broadcast carrying the device is how the search screen learns of it and
        // lists it with a 绑定 button.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        clickText(search, "绑定");
        AddBtPrinterActivity add = waitForNext(AddBtPrinterActivity.class);
        // The form opens with the device's name filled in.
        assertEquals("GP-5890", ((TextView) add.findViewById(R.id.eet_name)).getText().toString());

        // 打印范围 → 部分桌号 → pick table A1
        add.findViewById(R.id.eet_tables).performClick();
        step();
        // The picker is taken as the last fragment in the form's support fragment manager.
        DialogFragment picker = (DialogFragment) add.getSupportFragmentManager().getFragments()
                .get(add.getSupportFragmentManager().getFragments().size() - 1);
        // The first NumberPicker in the dialog is set to 1 before the positive button confirms it.
        find(picker.getDialog().getWindow().getDecorView(), NumberPicker.class, null).setValue(1);
        ((android.support.v7.app.AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SelectTableActivity select = waitForNext(SelectTableActivity.class);
        clickText(select, "A1");
        shadowOf(select).clickMenuItem(R.id.confirm);
        // The table screen's result is handed back to the form by hand before saving.
        shadowOf(add).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        add.findViewById(R.id.save).performClick();
        PrinterListActivity shown = waitForNext(PrinterListActivity.class);
        waitFor(() -> texts(shown).contains("GP-5890"));
        // Expects one printer of type 0 with the device's MAC, and one A1 table whose printer_id
        // is that printer's id. The Long id is unboxed for the comparison.
        List<Printer> printers = new Select().from(Printer.class).execute();
        assertEquals(1, printers.size());
        assertEquals(0, printers.get(0).getType());
        assertEquals("00:11:22:33:44:55", printers.get(0).getMac());
        List<Tables> tables = new Select().from(Tables.class).execute();
        assertEquals(1, tables.size());
        assertEquals("A1", tables.get(0).getName());
        assertEquals(printers.get(0).getId().longValue(), tables.get(0).getPrinter_id());
    }
}
