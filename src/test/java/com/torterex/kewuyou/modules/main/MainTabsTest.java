/*
 * Walks the five tabs of MainActivity for the seeded shop: today's takings, customer sorting and
 * paging, orders filtered by status and by day or month, opening a message, and two More items
 * routed to their screens. tab taps a bottom-bar label, fragmentView finds a tab fragment's view,
 * and rows and name read the customer RecyclerView as laid out. Most checks poll with waitFor
 * because data arrives from the server asynchronously; settle sits where a screen must finish a
 * pending change before the next tap.
 */
package com.torterex.kewuyou.modules.main;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.clickable;
import static com.torterex.kewuyou.AppTestSupport.find;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.main.ui.CustomerListFragment;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.message.ui.CustomerMessageListActivity;
import com.torterex.kewuyou.modules.staffManage.ui.StaffListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import kwyserver.ShopServer;
import kwyserver.Store;

/** The main screen's five tabs, with the seeded shop 可味小馆 (shop 1). */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void indexShowsTodaysTakings() {
        MainActivity main = loggedInMain();
        // finished orders of today: K1001 54.00 + K1002 52.00
        waitFor(() -> texts(main).contains("今日收入") && texts(main).contains("106.00"));
        // The index tab shows the current shop's name as the activity title.
        assertEquals("可味小馆", main.getTitle().toString());
    }

    @Test
    public void customersSortOnTheServerAndLoadTheNextPage() {
        MainActivity main = loggedInMain();
        Store store = ShopServer.store();
        // The additions are made holding the store's monitor, so they do not interleave with other
        // code synchronizing on the store.
        synchronized (store) {
            // 25 added customers plus the shop's 3 make 28, which the title 我的客户(28) shows; with
            // no consumption or balance they end up last in both sorts.
            for (int i = 1; i <= 25; i++) {
                Store.Customer customer = new Store.Customer();
                customer.id = "c" + i;
                customer.shop_id = "1";
                customer.name = "新客" + i;
                customer.created = "2020-01-01 08:00:00";
                store.customers.add(customer);
            }
        }
        tab(main, "客户");
        // The list is taken from the customer fragment's own view, since another tab's fragment
        // may also hold a view with this id.
        View page = fragmentView(main, CustomerListFragment.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // latest consumption first: 林小姐 paid at 12:05 today, 陈先生 at 11:20
        waitFor(() -> "林小姐".equals(name(list, 0)) && "我的客户(28)".equals(main.getTitle().toString()));
        // the sort bar refreshes only once the pull-to-refresh header is back at rest
        settle();

        // highest balance first: 陈先生 182.00, 黄先生 50.00; one page of 20
        clickText(main, "余额");
        // After tapping 余额 the list reloads, so the first row is polled until the new order shows.
        waitFor(() -> "陈先生".equals(name(list, 0)));
        assertEquals("黄先生", name(list, 1));
        // rows leaves out the footer, so 20 is exactly one page.
        assertEquals(20, rows(list));

        // scrolling to the bottom loads the second page, in the same order (ties by id: c3..c9 last)
        waitFor(() -> {
            list.scrollBy(0, 2000);
            return rows(list) == 28 && "新客9".equals(name(list, 27));
        });
    }

    @Test
    public void ordersByStatusAndDay() {
        MainActivity main = loggedInMain();
        tab(main, "订单");
        TextView dayTotal = main.findViewById(R.id.tv_day_total);
        waitFor(() -> texts(main).contains("宫保鸡丁等2件商品"));
        // Before any filter the day's total is 106.00, the same as the index tab's takings.
        assertEquals("106.00", dayTotal.getText().toString());

        // the status tabs take taps again once the first load has ended
        waitFor(() -> clickable(find(main.findViewById(R.id.tab_select_type), "进行中")).isEnabled());
        clickText(main, "进行中");
        // The filtered list must show the in-progress order and no longer the finished one, so the
        // wait cannot pass on a stale list.
        waitFor(() -> texts(main).contains("外卖 扬州炒饭x2") && !texts(main).contains("宫保鸡丁等2件商品"));
        // The header total follows the status filter, so only in-progress orders count, 39.00.
        waitFor(() -> "39.00".equals(dayTotal.getText().toString()));

        settle();
        // the day picker's default is today; its total and the picked day show in the header
        clickText(main, "今日累计");
        // The picker dialog's finish button accepts its default.
        ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();
        waitFor(() -> !texts(main).contains("今日累计"));
        assertEquals("39.00", dayTotal.getText().toString());

        // and the month picker's default, this month
        settle();
        clickText(main, "本月累计");
        ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();
        waitFor(() -> !texts(main).contains("本月累计"));
        // The in-progress filter still applies, so this month's total matches today's 39.00.
        assertEquals("39.00", ((TextView) main.findViewById(R.id.tv_month_total)).getText().toString());
    }

    @Test
    public void messageRowOpensItsConversation() {
        MainActivity main = loggedInMain();
        tab(main, "消息");
        clickText(main, "外卖能送到科技园吗？");
        CustomerMessageListActivity conversation = waitForNext(CustomerMessageListActivity.class);
        // The conversation screen receives the tapped message under EXTRA_OUTSIDE_MESSAGE.
        assertTrue(conversation.getIntent().hasExtra(CustomerMessageListActivity.EXTRA_OUTSIDE_MESSAGE));
    }

    @Test
    public void moreItemOpensItsScreenThroughTheRouter() {
        MainActivity main = loggedInMain();
        StaffListActivity staff = openFromMore(main, "员工管理", StaffListActivity.class);
        // The router starts the staff screen with a URI whose text ends in stafflist.
        assertTrue(staff.getIntent().getData().toString().endsWith("stafflist"));
    }

    @Test
    public void routeKeysSelectTheirTab() {
        MainActivity main = loggedInMain();
        // Routing 客户管理 starts another MainActivity, which is expected to open on the customers
        // tab.
        MainActivity routed = openFromMore(main, "客户管理", MainActivity.class);
        settle();
        assertTrue(routed.getTitle().toString().startsWith("我的客户"));
    }

    /**
     * Returns the view of the first attached fragment of the given type, and fails the test with
     * an AssertionError when there is none.
     */
    private static View fragmentView(MainActivity main, Class<?> type) {
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a tab of the bottom bar by its name. */
    private static void tab(MainActivity main, String name) {
        View bar = main.findViewById(R.id.bottomBar);
        View label = find(bar, name);
        // Climbs from the label to its nearest clickable ancestor, since the tab's text need not
        // take clicks itself.
        while (!label.isClickable()) {
            label = (View) label.getParent();
        }
        label.performClick();
        // settle lets the tab switch and its fragment load start before the caller looks at the
        // screen.
        settle();
    }

    /** The customer rows of the list (its adapter ends with the load-more footer). */
    private static int rows(RecyclerView list) {
        // For the 28-customer list, 29 adapter items mean 28 rows.
        return list.getAdapter().getItemCount() - 1;
    }

    private static String name(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not laid out, so name returns null and
        // the waits keep polling.
        View row = list.getLayoutManager().findViewByPosition(position);
        TextView name = row == null ? null : (TextView) row.findViewById(R.id.name);
        return name == null ? null : name.getText().toString();
    }
}
