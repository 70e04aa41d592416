package com.torterex.kewuyou.modules.printer;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.find;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.order.ui.CFOrderDetailActivity;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.modules.printer.ui.AddNetPrinterActivity;
import com.torterex.kewuyou.modules.printer.ui.PrinterListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;

import kwyserver.NetPrinterStandIn;

@RunWith(RobolectricTestRunner.class)
public class NetPrinterTest {

    private final NetPrinterStandIn printer = NetPrinterStandIn.start();

    @After
    public void tearDown() {
        printer.close();
    }

    private static void click(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Add → 网络打印机, fill in name, IP and the stand-in's port, save. */
    private AddNetPrinterActivity addNetPrinter(PrinterListActivity list, String name) {
        // Opens the add menu, waits for the type dialog to show 网络打印机, and taps it. The form's
        // port is the one reported by the NetPrinterStandIn.
        shadowOf(list).clickMenuItem(R.id.add);
        final Dialog[] dialog = new Dialog[1];
        waitFor(() -> (dialog[0] = ShadowDialog.getLatestDialog()) != null
                && find(dialog[0].getWindow().getDecorView(), "网络打印机") != null);
        click(find(dialog[0].getWindow().getDecorView(), "网络打印机"));
        AddNetPrinterActivity add = waitForNext(AddNetPrinterActivity.class);
        ((EditText) add.findViewById(R.id.eet_name)).setText(name);
        ((EditText) add.findViewById(R.id.eet_ip)).setText("127.0.0.1");
        ((EditText) add.findViewById(R.id.eet_port)).setText(String.valueOf(printer.port()));
        // Returns right after the save tap without waiting, so the caller checks whether the form
        // finishes or a toast appears.
        add.findViewById(R.id.save).performClick();
        return add;
    }

    @Test
    public void addsANetworkPrinterAndPrintsAnOrderOnIt() {
        MainActivity main = loggedInMain();
        PrinterListActivity list = openFromMore(main, "打印机", PrinterListActivity.class);
        AddNetPrinterActivity add = addNetPrinter(list, "前台打印机");
        // A successful save finishes the form and lists the printer by name.
        waitFor(() -> add.isFinishing() && texts(list).contains("前台打印机"));

        // the same IP again is refused
        AddNetPrinterActivity again = addNetPrinter(list, "后厨打印机");
        // Using the same IP as the first printer raises the toast ip不能重复, and the Printer table
        // still holds one row.
        assertEquals("ip不能重复", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new Select().from(Printer.class).execute().size());
        // The refused form stays open, so it is finished by hand.
        again.finish();

        // an order's receipt comes out of that printer
        click(find(main.findViewById(R.id.bottomBar), "订单"));
        clickText(main, "宫保鸡丁等2件商品");
        CFOrderDetailActivity detail = waitForNext(CFOrderDetailActivity.class);
        waitFor(() -> texts(detail).contains("K1001"));
        shadowOf(detail).clickMenuItem(R.id.print);
        // Waits until the printer has received at least one job before reading its bytes.
        waitFor(() -> printer.jobs() > 0);
        String slip = printer.text(Charset.forName("GBK"));
        assertEquals(true, slip.contains("订单号:K1001"));
        assertEquals(true, slip.contains("宫保鸡丁"));
    }
}
