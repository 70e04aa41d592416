/*
 * Hosts the evaluation pager in a bare FragmentActivity after logging in. It waits until the pages
 * for evaluation types 1, 2 and 3 list the shop's evaluations, then compares each page's rows.
 * Finally it taps the 差评 tab and checks that the pager moves to it. The rows helper walks the
 * pager's child fragments and reads each page's list rows.
 */
package com.torterex.kewuyou.fragment;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torterex.kewuyou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The evaluation pager of the older generation. Its host, activity.EvaluateActivity, is absent,
 * so a plain FragmentActivity holds it as that host would.
 */
@RunWith(RobolectricTestRunner.class)
public class EvaluateViewPagerFragmentTest {

    @Test
    public void tabsListTheShopsEvaluationsOfTheirType() {
        loggedInMain();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EvaluateViewPagerFragment pager = new EvaluateViewPagerFragment();
        // commitNow attaches the pager at once, so its child pages can come up before the wait
        // begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();

        // The pages load on their own, so the test waits for all three row counts together before
        // comparing contents; type 1 lists the later of its two evaluations first.
        waitFor(() -> rows(pager, 1).size() == 2 && rows(pager, 2).size() == 1 && rows(pager, 3).size() == 1);
        assertEquals(Arrays.asList("林小姐|环境干净，服务热情|2026-12-12 19:05:00",
                "陈先生|味道很好，上菜也快|2026-12-10 12:30:00"), rows(pager, 1));
        assertEquals(Arrays.asList("黄先生|分量一般|2026-12-13 09:40:00"), rows(pager, 2));
        assertEquals(Arrays.asList("陈先生|等了四十分钟才上菜|2026-12-14 13:10:00"), rows(pager, 3));

        clickText(host, "差评");
        settle();
        // Item index 2 is the third page, which is the page for type 3.
        assertEquals(2, ((ViewPager) pager.getView().findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** The rows that the page of this evaluation type shows: name|content|time. */
    private static List<String> rows(EvaluateViewPagerFragment pager, int type) {
        List<String> rows = new ArrayList<>();
        for (Fragment page : pager.getChildFragmentManager().getFragments()) {
            // Pages not yet created or without a view are skipped. Each page's type is read from
            // its evaluation_type argument, so the order of getFragments() does not matter.
            if (page == null || page.getView() == null || page.getArguments().getInt("evaluation_type") != type) {
                continue;
            }
            ListView list = (ListView) page.getView().findViewById(R.id.listview);
            // Only list children, the rows laid out now, are read, so the counts are what is on
            // screen rather than the adapter's size.
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView content = (TextView) row.findViewById(R.id.evaluation_content);
                // Children without an evaluation_content view are not evaluation rows and are left
                // out.
                if (content != null) {
                    rows.add(((TextView) row.findViewById(R.id.customer_name)).getText() + "|" + content.getText()
                            + "|" + ((TextView) row.findViewById(R.id.evaluation_time)).getText());
                }
            }
        }
        return rows;
    }
}
