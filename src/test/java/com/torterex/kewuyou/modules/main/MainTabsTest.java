package com.torterex.kewuyou.modules.main;

import static com.torterex.kewuyou.AppTestSupport.clickText;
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
import android.view.ViewGroup;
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
        assertEquals("可味小馆", main.getTitle().toString());
    }

    @Test
    public void ordersByStatusAndDay() {
        MainActivity main = loggedInMain();
        tab(main, "订单");
        TextView dayTotal = main.findViewById(R.id.tv_day_total);
        waitFor(() -> texts(main).contains("宫保鸡丁等2件商品"));
        assertEquals("106.00", dayTotal.getText().toString());

        clickText(main, "进行中");
        waitFor(() -> texts(main).contains("外卖 扬州炒饭x2") && !texts(main).contains("宫保鸡丁等2件商品"));
        waitFor(() -> "39.00".equals(dayTotal.getText().toString()));

        settle();
        // the day picker's default is today; its total and the picked day show in the header
        clickText(main, "今日累计");
        ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();
        waitFor(() -> !texts(main).contains("今日累计"));
        assertEquals("39.00", dayTotal.getText().toString());

        // and the month picker's default, this month
        settle();
        clickText(main, "本月累计");
        ShadowDialog.getLatestDialog().findViewById(R.id.finish).performClick();
        waitFor(() -> !texts(main).contains("本月累计"));
        assertEquals("39.00", ((TextView) main.findViewById(R.id.tv_month_total)).getText().toString());
    }

    @Test
    public void messageRowOpensItsConversation() {
        MainActivity main = loggedInMain();
        tab(main, "消息");
        clickText(main, "外卖能送到科技园吗？");
        CustomerMessageListActivity conversation = waitForNext(CustomerMessageListActivity.class);
        assertTrue(conversation.getIntent().hasExtra(CustomerMessageListActivity.EXTRA_OUTSIDE_MESSAGE));
    }

    @Test
    public void moreItemOpensItsScreenThroughTheRouter() {
        MainActivity main = loggedInMain();
        StaffListActivity staff = openFromMore(main, "员工管理", StaffListActivity.class);
        assertTrue(staff.getIntent().getData().toString().endsWith("stafflist"));
    }

    @Test
    public void routeKeysSelectTheirTab() {
        MainActivity main = loggedInMain();
        MainActivity routed = openFromMore(main, "客户管理", MainActivity.class);
        settle();
        assertTrue(routed.getTitle().toString().startsWith("我的客户"));
    }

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
        while (!label.isClickable()) {
            label = (View) label.getParent();
        }
        label.performClick();
        settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    private static String firstName(RecyclerView list) {
        View row = list.getLayoutManager().findViewByPosition(0);
        TextView name = row == null ? null : (TextView) row.findViewById(R.id.name);
        return name == null ? null : name.getText().toString();
    }
}
