/*
 * Stand-in for the merchant server's statistics endpoint: the takings of the account's shops over
 * the last 7, 30 and 90 days, part of the server stand-in ShopServer. Computed from the Store's
 * orders on every request.
 */
package kwyserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StatisticsEndpoints {

    /** The periods, in the order the app's segment buttons read them. */
    private static final int[] PERIODS = {7, 30, 90};
    /** Points per graph: the app's chart has seven labels. */
    private static final int POINTS = 7;

    private StatisticsEndpoints() {
    }

    static void register() {
        ShopServer.post("statisticsData", StatisticsEndpoints::statisticsData);
    }

    /**
     * statisticsData → StatisticsData: total[3] over all the account's shops, shops (names), and
     * data[shop][period]{data (7 sums, oldest first), max (an integer axis top, a multiple of 4),
     * total}. Takings are the prices of the shop's orders that were not refunded; a period of P
     * days ends today and is split into 7 consecutive runs of days.
     */
    static Map<String, Object> statisticsData(Req r) {
        Store.Account account = r.account();
        LocalDate today = LocalDate.now();
        BigDecimal[] totals = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
        List<String> shops = new ArrayList<>();
        List<List<Map<String, Object>>> data = new ArrayList<>();
        for (Store.Shop shop : r.store.shopsOf(account.tel)) {
            shops.add(shop.name);
            List<Map<String, Object>> graphs = new ArrayList<>();
            for (int p = 0; p < PERIODS.length; p++) {
                int days = PERIODS[p];
                BigDecimal[] points = new BigDecimal[POINTS];
                for (int i = 0; i < POINTS; i++) {
                    points[i] = BigDecimal.ZERO;
                }
                for (Store.Order o : r.store.ordersOf(shop.id)) {
                    if (Store.REFUNDED.equals(o.status) || o.created == null) {
                        continue;
                    }
                    long ago = ChronoUnit.DAYS.between(LocalDate.parse(o.created.substring(0, 10)), today);
                    if (ago < 0 || ago >= days) {
                        continue;
                    }
                    int bucket = (int) ((days - 1 - ago) * POINTS / days);
                    points[bucket] = points[bucket].add(Store.money(o.price));
                }
                BigDecimal sum = BigDecimal.ZERO;
                BigDecimal top = BigDecimal.ZERO;
                List<String> values = new ArrayList<>();
                for (BigDecimal v : points) {
                    sum = sum.add(v);
                    top = top.max(v);
                    values.add(Store.fmt(v));
                }
                totals[p] = totals[p].add(sum);
                // Rounded up to whole hundreds (at least 100), so that the axis step max/4 is whole.
                int max = Math.max(100, top.divide(BigDecimal.valueOf(100), 0, RoundingMode.CEILING).intValue() * 100);
                graphs.add(Req.map("data", values, "max", String.valueOf(max), "total", Store.fmt(sum)));
            }
            data.add(graphs);
        }
        List<String> total = new ArrayList<>();
        for (BigDecimal t : totals) {
            total.add(Store.fmt(t));
        }
        Map<String, Object> reply = Req.ok();
        reply.put("total", total);
        reply.put("shops", shops);
        reply.put("data", data);
        return reply;
    }
}
