/*
 * Walks the statement drill-down from the account screen: the month list, the day list for the
 * current month, then one statement's detail. The expected month total is not fixed in the test.
 * It is summed from the server store's statements, so it follows the seed data and today's date.
 */
package com.torterex.kewuyou.modules.withdraw;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.withdraw.ui.DayStatementActivity;
import com.torterex.kewuyou.modules.withdraw.ui.MonthStatementActivity;
import com.torterex.kewuyou.modules.withdraw.ui.MyAccountActivity;
import com.torterex.kewuyou.modules.withdraw.ui.StatementDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.LocalDate;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class StatementTest {

    @Test
    public void monthThenDayThenOneStatementsDetail() {
        LocalDate today = LocalDate.now();
        // Built without zero padding, so March reads 3月 and not 03月. The month list and the click
        // target must show it the same way.
        String month = today.getYear() + "年" + today.getMonthValue() + "月";
        MyAccountActivity account = WalletTest.openAccount();
        BigDecimal income = BigDecimal.ZERO;
        // Holds the store's lock while reading the list, as WalletTest.wallet() does. Only income
        // statements count, and only those whose created text starts with the ISO yyyy-MM prefix,
        // which is the first seven characters of LocalDate's text.
        synchronized (ShopServer.store()) {
            for (Store.Statement s : ShopServer.store().statements) {
                if (s.created.startsWith(today.toString().substring(0, 7)) && "收入".equals(s.type)) {
                    income = income.add(new BigDecimal(s.price));
                }
            }
        }
        account.findViewById(R.id.rl_statement).performClick();
        MonthStatementActivity months = next(MonthStatementActivity.class);
        waitFor(() -> texts(months).contains(month));
        // The month row must show that sum with a plus sign, formatted by Store.fmt. On failure,
        // the message lists every text on screen.
        assertTrue(texts(months).toString(), texts(months).contains("+" + Store.fmt(income)));

        clickText(months, month);
        DayStatementActivity days = next(DayStatementActivity.class);
        waitFor(() -> texts(days).contains("订单收入"));
        assertTrue(texts(days).contains("+54.00"));

        clickText(days, "订单收入");
        StatementDetailActivity detail = next(StatementDetailActivity.class);
        waitFor(() -> texts(detail).contains("K1001"));
        assertTrue(texts(detail).contains("0.32"));
    }
}
