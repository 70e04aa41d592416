/*
 * Drives orders opened from the main screen's 订单 tab: refunding order K1001, and searching orders
 * for 扬州. The detail screen is a ListView, so helpers scroll it to its first or last row before
 * reading texts. This way the rows near that end are laid out. Results are checked on screen and
 * in the ShopServer store by order number.
 */
package com.torterex.kewuyou.modules.order;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.find;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.step;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.order.ui.CFOrderDetailActivity;
import com.torterex.kewuyou.modules.order.ui.OrderSearchActivity;
import com.torterex.kewuyou.widget.dialog.RefundInputDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** Taps a tab of the main screen's bottom bar by its text. */
    private static void tab(MainActivity main, String text) {
        // Climbs from the tab's text to its first clickable ancestor and taps it. The text must be
        // on the bottom bar, or view is null.
        View view = find(main.findViewById(R.id.bottomBar), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Scrolls the order page to its end (the action buttons) and returns the texts shown. */
    private static java.util.List<String> bottom(CFOrderDetailActivity detail) {
        return scrolled(detail, true);
    }

    private static java.util.List<String> scrolled(CFOrderDetailActivity detail, boolean end) {
        ListView list = (ListView) detail.findViewById(R.id.lv_order_detail);
        // Selects the last row (count − 1) or the first, and step() lets the list lay out before
        // its texts are read. With an empty list the end index is −1.
        list.setSelection(end ? list.getCount() - 1 : 0);
        step();
        return texts(detail);
    }

    private static Store.Order order(String no) {
        for (Store.Order order : ShopServer.store().orders) {
            if (no.equals(order.no)) {
                return order;
            }
        }
        throw new AssertionError(no);
    }

    @Test
    public void refundsAnOrderOpenedFromTheOrdersTab() {
        MainActivity main = loggedInMain();
        tab(main, "订单");
        clickText(main, "宫保鸡丁等2件商品");
        CFOrderDetailActivity detail = waitForNext(CFOrderDetailActivity.class);
        waitFor(() -> texts(detail).contains("K1001"));
        // Waits until the 退款 action has loaded at the list's end before tapping it.
        waitFor(() -> bottom(detail).contains("退款"));

        clickText(detail, "退款");
        RefundInputDialog dialog = (RefundInputDialog) ShadowDialog.getLatestDialog();
        dialog.mEditText.setText("20");
        dialog.mOkButton.performClick();

        // 已退款 sits at the top and 20.00 at the end, so one wait scrolls the list both ways.
        waitFor(() -> scrolled(detail, false).contains("已退款") && bottom(detail).contains("20.00"));
        assertEquals(Store.REFUNDED, order("K1001").status);
        assertEquals("20.00", order("K1001").refund_price);
        // Texts are matched whole, so 已退款 doesn't count as 退款; this shows the refund action itself
        // is gone.
        assertFalse(bottom(detail).contains("退款"));
    }

    @Test
    public void searchesOrdersAndOpensOne() {
        MainActivity main = loggedInMain();
        tab(main, "订单");
        shadowOf(main).clickMenuItem(R.id.action_order_search);
        OrderSearchActivity search = waitForNext(OrderSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("扬州");
        search.findViewById(R.id.btn_search).performClick();

        // The search results show both a 外卖 summary line and the dish name, and the 宫保鸡丁等2件商品
        // entry is absent.
        waitFor(() -> texts(search).contains("外卖 扬州炒饭x2") && texts(search).contains("扬州炒饭"));
        assertFalse(texts(search).contains("宫保鸡丁等2件商品"));
        // Tapping the dish name opens its order, which must be K1007.
        clickText(search, "扬州炒饭");
        CFOrderDetailActivity detail = waitForNext(CFOrderDetailActivity.class);
        waitFor(() -> texts(detail).contains("K1007"));
    }
}
