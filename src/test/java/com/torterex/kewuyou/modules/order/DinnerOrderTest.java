/*
 * Exercises the dine-in order K1008 from its detail screen: adding and removing dishes, sending
 * dishes to network printers, and checking out by cash or by a scanned pay code. Each test starts
 * at the main screen and reaches the detail through 黄先生's conversation. It then checks the
 * screen's texts and the ShopServer store's copy of the order. Helpers wait for the newest
 * MaterialDialog that shows a given text, wait for a screen's texts (reporting the store's dishes
 * if they don't appear), and drive the two-dialog checkout. Totals follow from the dishes: 28.00 +
 * 18.00 + 6.00 = 52.00 at the start.
 */
package com.torterex.kewuyou.modules.order;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.find;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.message.ui.CustomerMessageListActivity;
import com.torterex.kewuyou.modules.order.ui.AddFoodActivity;
import com.torterex.kewuyou.modules.order.ui.DinnerEditActivity;
import com.torterex.kewuyou.modules.order.ui.DinnerOrderDetailActivity;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.modules.printer.model.ProductCategory;
import com.torterex.kewuyou.modules.printer.model.Tables;
import com.torterex.kewuyou.modules.scan.ui.SwipeCardGatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kwyserver.NetPrinterStandIn;
import kwyserver.ShopServer;
import kwyserver.Store;

/** The seeded dine-in order K1008 at table A1 (宫保鸡丁 28.00 已下厨, 扬州炒饭 18.00 and 酸梅汤 6.00 未下厨), from 黄先生's conversation. */
@RunWith(RobolectricTestRunner.class)
public class DinnerOrderTest {

    /**
     * Finds the order by its number. If it is absent, the test fails with an AssertionError
     * carrying K1008.
     */
    private static Store.Order order() {
        for (Store.Order order : ShopServer.store().orders) {
            if ("K1008".equals(order.no)) {
                return order;
            }
        }
        throw new AssertionError("K1008");
    }

    /**
     * Renders each item as name, "x", quantity (for example "宫保鸡丁x1") in the store's item order,
     * which the equality checks rely on.
     */
    private static List<String> dishes() {
        List<String> names = new ArrayList<>();
        for (Store.OrderItem item : order().items) {
            names.add(item.name + "x" + item.num);
        }
        return names;
    }

    /**
     * Waits until the latest dialog is a MaterialDialog whose window shows the text, then returns
     * that very dialog. The array keeps the instance that matched inside the lambda.
     */
    private static MaterialDialog dialogShowing(String text) {
        final MaterialDialog[] dialog = new MaterialDialog[1];
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && find((dialog[0] = (MaterialDialog) ShadowDialog.getLatestDialog()).getWindow().getDecorView(), text) != null);
        return dialog[0];
    }

    /** Waits until the screen shows all these texts; else fails naming what it shows. */
    private static void shows(Activity screen, String... wanted) {
        try {
            waitFor(() -> texts(screen).containsAll(Arrays.asList(wanted)));
        } catch (AssertionError e) {
            // The new error names the screen, what it shows and the store's dishes, and keeps the
            // original error as its cause.
            throw new AssertionError(screen.getClass().getSimpleName() + " shows " + texts(screen) + ", store " + dishes(), e);
        }
    }

    /** The detail's 编辑 opens the dish editor of the same order. */
    private static DinnerEditActivity edit(DinnerOrderDetailActivity detail) {
        clickText(detail, "编辑");
        // Waiting for 宫保鸡丁 ensures the editor has loaded the order's dishes before anything is
        // tapped.
        DinnerEditActivity edit = waitForNext(DinnerEditActivity.class);
        shows(edit, "宫保鸡丁");
        return edit;
    }

    /** From the start: 黄先生's conversation, the order's message, its detail. */
    private static DinnerOrderDetailActivity openOrder() {
        MainActivity main = loggedInMain();
        clickText(main, "消息");
        clickText(main, "黄先生");
        CustomerMessageListActivity chat = waitForNext(CustomerMessageListActivity.class);
        clickText(chat, "点单");
        DinnerOrderDetailActivity detail = waitForNext(DinnerOrderDetailActivity.class);
        // Checks all three dishes and their 52.00 total before any test changes the order.
        shows(detail, "K1008", "宫保鸡丁", "扬州炒饭", "酸梅汤", "￥52.00元");
        return detail;
    }

    /** 结账 on the unpaid order asks how it is paid: picks the way at this index. */
    private static void checkout(DinnerOrderDetailActivity detail, int way) {
        clickText(detail, "结账");
        // Two dialogs appear in turn: the 结账? confirmation, then the payment list. The index must
        // be valid for that list; these tests use 0 for cash and 2 for the pay code.
        dialogShowing("结账?").getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog pay = dialogShowing("订单未支付，请选择支付方式");
        pay.setSelectedIndex(way);
        pay.getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void addsAndRemovesDishesThenTakesCash() {
        DinnerOrderDetailActivity detail = openOrder();

        // 加菜: one 鱼香肉丝 (26.00)
        DinnerEditActivity edit = edit(detail);
        shadowOf(edit).clickMenuItem(R.id.add_food);
        AddFoodActivity add = waitForNext(AddFoodActivity.class);
        shows(add, "鱼香肉丝");
        View row = find(add.getWindow().getDecorView(), "鱼香肉丝");
        // Climbs to the view that sits directly in the RecyclerView, so the shopping_view lookup
        // stays inside this dish's row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        ((ViewGroup) row.findViewById(R.id.shopping_view)).getChildAt(2).performClick();
        shadowOf(add).clickMenuItem(R.id.complete);
        DinnerOrderDetailActivity added = waitForNext(DinnerOrderDetailActivity.class);
        // 52.00 + 26.00 = 78.00, checked both on screen and as the store's price string.
        shows(added, "宫保鸡丁", "扬州炒饭", "酸梅汤", "鱼香肉丝", "￥78.00元");
        assertEquals("78.00", order().price);

        // 退菜: the 扬州炒饭 not yet in the kitchen
        DinnerEditActivity edit2 = edit(added);
        clickText(edit2, "扬州炒饭");
        // The delete button is found by its text 删除(1), which it shows after the one selection.
        clickText(edit2, "删除(1)");
        DinnerOrderDetailActivity removed = waitForNext(DinnerOrderDetailActivity.class);
        // 78.00 − 18.00 = 60.00, and the store keeps the other three dishes in their original
        // order.
        shows(removed, "鱼香肉丝", "￥60.00元");
        assertFalse(texts(removed).contains("扬州炒饭"));
        assertEquals("[宫保鸡丁x1, 酸梅汤x1, 鱼香肉丝x1]", dishes().toString());
        assertEquals("60.00", order().price);

        // 结账: the order is unpaid, so the app asks how; cash
        checkout(removed, 0); // 现金支付
        // The success dialog shows the 60.00 total left after the edits.
        dialogShowing("收款成功：￥60.00");
        shows(removed, "现金支付", "已完成");
        // After payment the 结账 action is gone, and the store marks the order DONE with the cash
        // method.
        assertFalse(texts(removed).contains("结账"));
        assertEquals(Store.DONE, order().status);
        assertEquals("现金支付", order().pay_method);
    }

    /** A printer of the printer screens' kind on a stand-in: network, 58 mm, one copy, auto print, some tables or categories. */
    private static long printer(NetPrinterStandIn standIn, String ip, int receiptType) {
        // save() returns the new printer's row id. The test passes it to ProductCategory as a
        // string and to Tables as a number, to link them to this printer.
        return new Printer(ip, 1, 0, ip, standIn.port(), receiptType, 1, true, 1).save();
    }

    /** 下厨 prints the kitchen ticket on the 后厨 printer of the dishes' category, the receipt on the 前台 printer of the order's table. */
    @Test
    public void sendsTheNewDishesToTheKitchen() {
        // Three NetPrinterStandIn objects on separate loopback addresses, so each printer's output
        // can be told apart and the A2 printer can be shown to receive nothing.
        NetPrinterStandIn kitchen = NetPrinterStandIn.start("127.0.0.1");
        NetPrinterStandIn front = NetPrinterStandIn.start("127.0.0.2");
        NetPrinterStandIn otherTable = NetPrinterStandIn.start("127.0.0.3");
        try {
            DinnerOrderDetailActivity detail = openOrder();
            // The links are saved after the detail opens but before 下厨, so they are in place when
            // printing starts.
            new ProductCategory("3", printer(kitchen, "127.0.0.1", 1) + "", "饮品").save();
            new Tables("1", printer(front, "127.0.0.2", 0), "A1").save();
            new Tables("2", printer(otherTable, "127.0.0.3", 0), "A2").save();

            clickText(detail, "下厨");
            dialogShowing("下厨?").getActionButton(DialogAction.POSITIVE).performClick();
            dialogShowing("已下厨");
            // Both printers must have received a job. settle() then lets the remaining work finish
            // before the bytes are read.
            waitFor(() -> kitchen.jobs() > 0 && front.jobs() > 0);
            settle();
            // Output is decoded as GBK. The kitchen ticket must list 酸梅汤 but neither 扬州炒饭 nor the
            // already cooked 宫保鸡丁.
            String ticket = kitchen.text(Charset.forName("GBK"));
            assertTrue(ticket, ticket.contains("酸梅汤") && !ticket.contains("扬州炒饭") && !ticket.contains("宫保鸡丁"));
            String receipt = front.text(Charset.forName("GBK"));
            // The receipt on A1's printer lists both dishes that were not yet in the kitchen, and
            // the A2 printer receives no bytes at all.
            assertTrue(receipt, receipt.contains("桌位号：1") && receipt.contains("扬州炒饭") && receipt.contains("酸梅汤"));
            assertEquals(0, otherTable.received().length);
            // Every item ends as 已下厨, and the 下厨 action then leaves the screen.
            for (Store.OrderItem item : order().items) {
                assertEquals("已下厨", item.status);
            }
            waitFor(() -> !texts(detail).contains("下厨"));
        } finally {
            kitchen.close();
            front.close();
            otherTable.close();
        }
    }

    @Test
    public void takesPaymentByPayCode() {
        DinnerOrderDetailActivity detail = openOrder();
        // The camera permission is granted before checkout, so the gather screen can start its
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        checkout(detail, 2); // 刷码收款

        // the gather screen opens the scanner; the scan gives the payer's WeChat pay code
        SwipeCardGatherActivity gather = waitForNext(SwipeCardGatherActivity.class);
        // The scanner the gather screen started is taken from the application's queue of started
        // activities. It is answered with RESULT_OK and a newbarcode extra.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(gather).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("newbarcode", "134567890123456789"));
        // The gather screen's result is handed to the detail by hand, as the system would on
        // finishing.
        shadowOf(detail).receiveResult(gather.getIntent(), shadowOf(gather).getResultCode(), shadowOf(gather).getResultIntent());

        // No dishes change in this test, so the paid total is the starting 52.00.
        dialogShowing("收款成功：￥52.00");
        shows(detail, "微信支付", "已完成");
        assertEquals(Store.DONE, order().status);
        assertEquals("微信支付", order().pay_method);
    }
}
