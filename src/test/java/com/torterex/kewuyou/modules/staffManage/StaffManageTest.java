/*
 * Covers the staff screens against ShopServer: adding through the form, adding after the form is
 * recreated, refusing an empty name, and renaming and deleting from the detail screen. Each path
 * opens the list from the More entry, drives child screens and hands their results back with
 * returnResult, then checks the server's staff records and the list's texts. fill types the fixed
 * form values and picks the cashier identity through its own picker screen, so every added record
 * can be checked field by field.
 */
package com.torterex.kewuyou.modules.staffManage;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.FieldEditActivity;
import com.torterex.kewuyou.modules.staffManage.ui.AddStaffActivity;
import com.torterex.kewuyou.modules.staffManage.ui.StaffDetailActivity;
import com.torterex.kewuyou.modules.staffManage.ui.StaffIdentityActivity;
import com.torterex.kewuyou.modules.staffManage.ui.StaffListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class StaffManageTest {

    @Test
    public void addsAStaffMember() {
        StaffListActivity list = openList();
        AddStaffActivity add = openAdd(list, "赵小明");
        add.findViewById(R.id.btn_save).performClick();

        // The record is looked up by name because the server assigns the new id.
        waitFor(() -> staffNamed("赵小明") != null);
        Store.Staff saved = staffNamed("赵小明");
        assertEquals("13600000009", saved.tel);
        // "2" is the auth_id stored for the 收银员 identity picked in fill.
        assertEquals("2", saved.auth_id);
        assertEquals("晚班", saved.remark);
        // The list still open behind the form must refresh to show the new member.
        waitFor(() -> texts(list).contains("赵小明"));
    }

    @Test
    public void addsAStaffMemberAfterTheFormIsRotated() {
        StaffListActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.add);
        settle();
        // The form is built from the next started intent instead of next(), so the test holds a
        // controller that can recreate it.
        ActivityController<AddStaffActivity> form = Robolectric.buildActivity(AddStaffActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        fill(form.get(), "赵小明");

        // The screen turns: a new form is created from the saved state.
        form.recreate();
        settle();
        // After recreate, form.get() is the new instance; auth_id "2" below shows the identity
        // picked before the turn survived in the saved state.
        form.get().findViewById(R.id.btn_save).performClick();

        waitFor(() -> staffNamed("赵小明") != null);
        assertEquals("2", staffNamed("赵小明").auth_id);
        waitFor(() -> texts(list).contains("赵小明"));
    }

    @Test
    public void refusesAnEmptyName() {
        AddStaffActivity add = openAdd(openList(), "");
        // The count taken before the tap proves no add request reached the server.
        int before = ShopServer.store().staff.size();
        add.findViewById(R.id.btn_save).performClick();
        settle();
        assertNotNull(((EditText) add.findViewById(R.id.eet_name)).getError());
        // The form shows an error on the name field and stays open instead of finishing.
        assertFalse(add.isFinishing());
        assertEquals(before, ShopServer.store().staff.size());
    }

    @Test
    public void renamesAndDeletesAStaffMember() {
        StaffListActivity list = openList();
        clickText(list, "李小红");
        StaffDetailActivity detail = next(StaffDetailActivity.class);
        detail.findViewById(R.id.rl_name).performClick();
        FieldEditActivity field = next(FieldEditActivity.class);
        ((EditText) field.findViewById(R.id.editText)).setText("李红");
        shadowOf(field).clickMenuItem(R.id.complete);
        returnResult(field, detail);
        // Staff id "1" is the seeded member listed as 李小红.
        waitFor(() -> "李红".equals(staff("1").name));
        waitFor(() -> texts(detail).contains("李红"));

        detail.findViewById(R.id.btn_delete).performClick();
        waitFor(() -> staff("1") == null);
        // Neither the old nor the new name may remain, so the list must drop the row, not merely
        // keep a stale one.
        waitFor(() -> !texts(list).contains("李红") && !texts(list).contains("李小红"));
    }

    /**
     * Returns only after a seeded member shows, so callers start from a loaded list.
     */
    private static StaffListActivity openList() {
        StaffListActivity list = openFromMore(loggedInMain(), "员工管理", StaffListActivity.class);
        waitFor(() -> texts(list).contains("李小红"));
        return list;
    }

    private static AddStaffActivity openAdd(StaffListActivity list, String name) {
        shadowOf(list).clickMenuItem(R.id.add);
        return fill(next(AddStaffActivity.class), name);
    }

    /**
     * Fills the text fields, then opens the identity picker, taps 收银员 and replays its result into
     * the form; returns the same form for chaining.
     */
    private static AddStaffActivity fill(AddStaffActivity add, String name) {
        ((EditText) add.findViewById(R.id.eet_name)).setText(name);
        ((EditText) add.findViewById(R.id.eet_tel)).setText("13600000009");
        ((EditText) add.findViewById(R.id.eet_pwd)).setText("654321");
        ((EditText) add.findViewById(R.id.eet_remark)).setText("晚班");
        add.findViewById(R.id.eet_identity).performClick();
        StaffIdentityActivity identity = next(StaffIdentityActivity.class);
        clickText(identity, "收银员");
        returnResult(identity, add);
        return add;
    }

    /**
     * Same replay as in the shop tests: settle, check the child finished, deliver its result,
     * settle so the receiver acts on it.
     */
    private static void returnResult(Activity from, Activity to) {
        settle();
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /**
     * Linear search of the server's staff by id; null when none matches, which the delete test
     * relies on.
     */
    private static Store.Staff staff(String id) {
        for (Store.Staff s : ShopServer.store().staff) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Returns the first member with this name, or null; calling equals on the argument tolerates
     * records without a name.
     */
    private static Store.Staff staffNamed(String name) {
        for (Store.Staff s : ShopServer.store().staff) {
            if (name.equals(s.name)) {
                return s;
            }
        }
        return null;
    }
}
