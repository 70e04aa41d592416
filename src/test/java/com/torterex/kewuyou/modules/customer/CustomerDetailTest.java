/*
 * Tests the customer detail screen for 陈先生 against the ShopServer store. The remark name, member
 * level and tags are each changed through the screen they open, then checked both on the detail
 * screen and in the store, and finally the stored-value records are listed. The remark and level
 * results are handed back with returnTo, while the tag screen's save reaches the detail without
 * it. openChen waits for the phone number, so later steps act on a loaded detail.
 */
package com.torterex.kewuyou.modules.customer;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.FieldEditActivity;
import com.torterex.kewuyou.modules.customer.ui.CusConsumeRecordActivity;
import com.torterex.kewuyou.modules.customer.ui.CustomerDetailActivity;
import com.torterex.kewuyou.modules.customer.ui.SetTagActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.memberLevel.ui.MemberLevelListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class CustomerDetailTest {

    /** Customers tab → the row of 陈先生 → its detail, loaded. */
    private static CustomerDetailActivity openChen() {
        MainActivity main = loggedInMain();
        clickText(main, "客户");
        clickText(main, "陈先生");
        CustomerDetailActivity detail = waitForNext(CustomerDetailActivity.class);
        // The phone number is the sign that the detail has loaded, and later taps rely on it.
        waitFor(() -> "13500000001".contentEquals(((TextView) detail.findViewById(R.id.tel)).getText()));
        return detail;
    }

    /** Hands the result of a screen the detail started back to it. */
    private static void returnTo(Activity caller, Activity picker) {
        // Robolectric pairs the picker's starting intent with the detail's request, so the detail
        // receives the picker's result code and data.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
    }

    @Test
    public void editsRemarkLevelTagsAndShowsRecords() {
        CustomerDetailActivity detail = openChen();
        assertEquals("金卡会员", ((TextView) detail.findViewById(R.id.level)).getText().toString());
        // The tags show joined by 、 in a single text view.
        assertEquals("老顾客、午餐", ((TextView) detail.findViewById(R.id.tags)).getText().toString());

        // remark name through FieldEdit
        detail.findViewById(R.id.rl_remark_name).performClick();
        FieldEditActivity edit = next(FieldEditActivity.class);
        ((EditText) edit.findViewById(R.id.editText)).setText("陈老板");
        shadowOf(edit).clickMenuItem(R.id.complete);
        returnTo(detail, edit);
        waitFor(() -> "陈老板".contentEquals(((TextView) detail.findViewById(R.id.remark_name)).getText()));

        // member level picked from the level list
        detail.findViewById(R.id.rl_level).performClick();
        MemberLevelListActivity levels = next(MemberLevelListActivity.class);
        clickText(levels, "普通会员");
        // Picking a level finishes the list at once, before any result is handed back.
        assertTrue(levels.isFinishing());
        returnTo(detail, levels);
        waitFor(() -> "普通会员".contentEquals(((TextView) detail.findViewById(R.id.level)).getText()));

        // tags: drop 午餐, add 外卖常客 and a new one typed in
        detail.findViewById(R.id.rl_tags).performClick();
        SetTagActivity setTag = next(SetTagActivity.class);
        waitFor(() -> texts(setTag).contains("外卖常客"));
        // Tapping 外卖常客 adds it. Typing 爱吃辣 and pressing done on the keyboard adds a new tag.
        clickText(setTag, "外卖常客");
        EditText input = (EditText) setTag.findViewById(R.id.add_tag_edit);
        input.setText("爱吃辣");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A first tap on 午餐 shows a 午餐x entry, and tapping that entry removes the tag.
        clickText(setTag, "午餐");
        clickText(setTag, "午餐x");
        shadowOf(setTag).clickMenuItem(R.id.save);
        waitFor(setTag::isFinishing);
        // The detail shows the new tags, in the order 老顾客、外卖常客、爱吃辣, without any returnTo call.
        waitFor(() -> "老顾客、外卖常客、爱吃辣".contentEquals(((TextView) detail.findViewById(R.id.tags)).getText()));

        Store store = ShopServer.store();
        // The customer and the tag list are read together while holding the store's monitor.
        synchronized (store) {
            Store.Customer chen = store.customer("1");
            assertEquals("陈老板", chen.remark_name);
            // Picking 普通会员 stores vip_id "1".
            assertEquals("1", chen.vip_id);
            List<String> names = new ArrayList<>();
            // Names are gathered in the store's tag order, and the result must read 老顾客, 外卖常客,
            // 爱吃辣.
            for (Store.Tag tag : store.tags) {
                if (chen.tag_ids.contains(tag.id)) {
                    names.add(tag.name);
                }
            }
            assertEquals("[老顾客, 外卖常客, 爱吃辣]", names.toString());
        }

        // the stored-value records
        detail.findViewById(R.id.rl_consume_record).performClick();
        CusConsumeRecordActivity records = next(CusConsumeRecordActivity.class);
        waitFor(() -> texts(records).contains("+200.00"));
        List<String> shown = texts(records);
        // The records include +200.00, -18.00 and 182.00, which is 200.00 − 18.00. If the check
        // fails, the message shows every text on the screen.
        assertTrue(shown.toString(), shown.contains("182.00") && shown.contains("-18.00"));
    }
}
