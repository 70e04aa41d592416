/*
 * Exercises the coupon screens against the ShopServer store, and supplies the helpers that the
 * other coupon tests import. Screens are driven by tapping views found by their text (find, tapIn,
 * tapRow), and seen scrolls list rows into view until a text appears. A finished screen's result
 * is passed back by hand with answer, and coupon polls the store by name. The tests add, edit and
 * delete coupons from the list, check that a refused field value is dropped, build an automatic
 * coupon in a bare host screen, and list the grant rule kinds.
 */
package com.torterex.kewuyou.modules.coupon;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.FieldEditActivity;
import com.torterex.kewuyou.modules.coupon.bean.CouponListData;
import com.torterex.kewuyou.modules.coupon.ui.AddAutoCouponFragment;
import com.torterex.kewuyou.modules.coupon.ui.AddCouponActivity;
import com.torterex.kewuyou.modules.coupon.ui.CouponListNewActivity;
import com.torterex.kewuyou.modules.coupon.ui.CouponRulesActivity;
import com.torterex.kewuyou.modules.coupon.ui.EditAutoCouponActivity;
import com.torterex.kewuyou.modules.coupon.ui.EditManualCouponActivity;
import com.torterex.kewuyou.modules.coupon.ui.ExchangeRecordActivity;
import com.torterex.kewuyou.modules.coupon.ui.dialog.CouponRulesDialog;
import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import kwyserver.ShopServer;
import kwyserver.Store;

/** The coupon list of the More grid's 优惠券: list, add, edit with grant rules, delete, records. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    /**
     * Waits for the seeded coupon 满50减5元, so callers start from a loaded list.
     */
    static CouponListNewActivity openList() {
        CouponListNewActivity list = openFromMore(loggedInMain(), "优惠券", CouponListNewActivity.class);
        waitFor(() -> texts(list).contains("满50减5元"));
        return list;
    }

    /**
     * Searches the store's coupons linearly and returns the first one with this name, or null if
     * there is none. Tests poll it inside waitFor to watch the server store change.
     */
    static Store.Coupon coupon(String name) {
        for (Store.Coupon c : ShopServer.store().coupons) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        return null;
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void answer(Activity caller, Activity called) {
        // Robolectric matches the called screen's starting intent to the request the caller made.
        // The caller therefore gets its own request code together with the called screen's result
        // code and data.
        shadowOf(caller).receiveResult(called.getIntent(), shadowOf(called).getResultCode(),
                shadowOf(called).getResultIntent());
    }

    static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Taps the view showing the text inside a dialog's or fragment's views. */
    static void tapIn(View root, String text) {
        // find returns null when the text is missing, and the climb below then throws.
        View view = find(root, text);
        // The text view is often a label inside a clickable row, so the tap goes to the nearest
        // clickable ancestor. If no ancestor is clickable, the topmost view reached is tapped.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first with children in order, so the first match in layout order is
        // returned.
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

    /** Waits until the text shows, bringing each row of the coupon lists into view as a finger would. */
    static void seen(Activity activity, String text) {
        // A one-element array lets the lambda advance a counter across polls, because captured
        // locals must be effectively final.
        int[] row = {0};
        waitFor(() -> {
            if (texts(activity).contains(text)) {
                return true;
            }
            // Both list ids must exist in the activity; otherwise lv is null.
            for (int id : new int[]{R.id.lv_coupon_list, R.id.lv_gift_list}) {
                android.widget.ListView lv = (android.widget.ListView) activity.findViewById(id);
                if (lv.isShown() && lv.getCount() > 0) {
                    // One counter serves both lists and wraps by each list's count. With only a
                    // 3-row list shown, the selections go 0, 1, 2, 0. With both lists shown, they
                    // alternate, each taking the next number.
                    lv.setSelection(row[0]++ % lv.getCount());
                }
            }
            return false;
        });
    }

    /** Taps (or long-presses) the coupon list's row showing the text. */
    static void tapRow(Activity activity, String text, boolean longPress) {
        // The row has to be laid out before it can be found, so the text is awaited, with
        // scrolling, first.
        seen(activity, text);
        View row = find(activity.getWindow().getDecorView(), text);
        // Climbs from the text view to the list's direct child, because that is the view the list
        // can give a position for.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        android.widget.ListView listView = (android.widget.ListView) row.getParent();
        int position = listView.getPositionForView(row);
        if (longPress) {
            // The long-click listener is called directly, with the position passed as both
            // position and id.
            listView.getOnItemLongClickListener().onItemLongClick(listView, row, position, position);
        } else {
            listView.performItemClick(row, position, position);
        }
        settle();
    }

    static void confirm() {
        // The first settle lets the dialog appear, and the last one lets the confirmation take
        // effect.
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    /** Edits one field of the coupon screen through the field editor it opens. */
    static void editField(EditManualCouponActivity edit, int row, String value) {
        // Each field opens its own editor. The complete menu item ends the editor, and answer
        // hands the value back to the coupon screen.
        edit.findViewById(row).performClick();
        FieldEditActivity field = next(FieldEditActivity.class);
        text(field, R.id.editText, value);
        shadowOf(field).clickMenuItem(R.id.complete);
        answer(edit, field);
    }

    @Test
    public void listsAddsEditsAndDeletesCoupons() {
        CouponListNewActivity list = openList();
        // The seeded coupon's validity of 30 and use limit of 50 show as 有效期：30天 and 满50使用.
        assertTrue(texts(list).contains("有效期：30天"));
        assertTrue(texts(list).contains("满50使用"));

        // add a cash coupon
        shadowOf(list).clickMenuItem(R.id.add_coupon);
        AddCouponActivity add = next(AddCouponActivity.class);
        text(add, R.id.eet_name, "满100减20");
        text(add, R.id.eet_price, "20");
        text(add, R.id.eet_validate_time, "15");
        text(add, R.id.eet_use_limit, "100");
        text(add, R.id.eet_stock, "30");
        // Saving finishes the add screen, and the store then holds the form's values; the stock
        // field is stored as stock_sum.
        add.findViewById(R.id.btn_save).performClick();
        waitFor(add::isFinishing);
        Store.Coupon added = coupon("满100减20");
        assertEquals("20", added.price);
        assertEquals("15", added.validtime);
        assertEquals("30", added.stock_sum);
        // The list is given the add screen's result by hand. seen then scrolls to the new row,
        // where validity 15 reads 有效期：15天.
        answer(list, add);
        seen(list, "满100减20");
        assertTrue(texts(list).contains("有效期：15天"));

        // edit the seeded one: name, stock, a grant rule
        tapRow(list, "满50减5元", false);
        EditManualCouponActivity edit = next(EditManualCouponActivity.class);
        // Fields are edited only once the detail section is visible.
        waitFor(() -> edit.findViewById(R.id.ll_coupon_detail).getVisibility() == View.VISIBLE);
        editField(edit, R.id.rl_coupon_name, "满50减8元");
        // Each field edit is saved separately, so the rename reaches the store before the stock
        // changes. The stock check therefore looks the coupon up by its new name.
        waitFor(() -> coupon("满50减8元") != null);
        editField(edit, R.id.rl_stock, "60");
        waitFor(() -> "60".equals(coupon("满50减8元").stock_sum));
        // The list, still open beneath the edit screen, must show the new name as well.
        seen(list, "满50减8元");

        edit.findViewById(R.id.rl_grant_rule).performClick();
        settle();
        // The rules dialog is a fragment, found by using its class's simple name as the tag.
        DialogFragment rules = (DialogFragment) edit.getSupportFragmentManager()
                .findFragmentByTag(CouponRulesDialog.class.getSimpleName());
        // Its option is tapped only once it is present and shown. The amount typed then builds the
        // rule: 100 gives the text 消费满100元赠送 and a stored param of "100".
        waitFor(() -> find(rules.getView(), "消费满多少元赠送") != null && find(rules.getView(), "消费满多少元赠送").isShown());
        tapIn(rules.getView(), "消费满多少元赠送");
        ((EditText) rules.getView().findViewById(R.id.edit_text)).setText("100");
        rules.getView().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> texts(edit).contains("消费满100元赠送"));
        assertEquals("100", coupon("满50减8元").rules.get(0).param);

        // delete the added one from the list by a long press
        edit.finish();
        // With the edit screen closed, a long press on the added row opens a menu dialog. Its 删除
        // entry asks for confirmation before the store drops the coupon and the list goes back to
        // one row.
        tapRow(list, "满100减20", true);
        Dialog operate = ShadowDialog.getLatestDialog();
        tapIn(operate.getWindow().getDecorView(), "删除");
        confirm();
        waitFor(() -> coupon("满100减20") == null);
        waitFor(() -> ((android.widget.ListView) list.findViewById(R.id.lv_coupon_list)).getCount() == 1);
        assertNull(coupon("满100减20"));

        // the exchange records
        shadowOf(list).clickMenuItem(R.id.exchange_record);
        // The records list the seeded gift coupon and the edited coupon under its new name.
        ExchangeRecordActivity records = next(ExchangeRecordActivity.class);
        waitFor(() -> texts(records).contains("赠酸梅汤一杯") && texts(records).contains("满50减8元"));
    }

    /** Valid days the server refuses (0) are dropped, so the next change is saved without them. */
    @Test
    public void aRefusedEditIsNotSentAgain() {
        CouponListNewActivity list = openList();
        tapRow(list, "满50减5元", false);
        EditManualCouponActivity edit = next(EditManualCouponActivity.class);
        waitFor(() -> edit.findViewById(R.id.ll_coupon_detail).getVisibility() == View.VISIBLE);
        // Validity 0 is refused, and the rename that follows is then saved.
        editField(edit, R.id.rl_validate_time, "0");
        // The refusal shows only as a toast, so the test waits on the toast text.
        waitFor(() -> "有效天数必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        editField(edit, R.id.rl_coupon_name, "满50减8元");
        waitFor(() -> coupon("满50减8元") != null);
        // 30 is the seeded validity, left untouched by the refused 0.
        assertEquals("30", coupon("满50减8元").validtime);
    }

    /**
     * An automatic coupon: nothing in the app hosts its form (AddAutoCouponFragment) or opens its
     * edit screen, so a plain screen hosts the form and the edit screen is started by its intent.
     * The form refuses an empty order amount, then makes the coupon; the edit screen changes it.
     */
    @Test
    public void addsAnAutomaticCouponAndEditsIt() {
        // Called for its effect on the app and the server; the screen it returns is not used.
        loggedInMain();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the form immediately, so its views can be filled on the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new AddAutoCouponFragment()).commitNow();
        text(host, R.id.eet_name, "新客满30减3");
        text(host, R.id.eet_price, "3");
        text(host, R.id.eet_total, "40");
        text(host, R.id.eet_validate_time, "10");
        // The total price is price times count: 3 × 40 = 120, shown as ￥120.0.
        assertEquals("￥120.0", ((TextView) host.findViewById(R.id.tv_total_price)).getText().toString());

        host.findViewById(R.id.btn_save).performClick();
        settle();
        // Without an order amount, the save sets an error on that field and the store gets no
        // coupon.
        assertNotNull(((EditText) host.findViewById(R.id.eet_order_price)).getError());
        assertNull(coupon("新客满30减3"));

        text(host, R.id.eet_order_price, "30");
        host.findViewById(R.id.btn_save).performClick();
        waitFor(host::isFinishing);
        Store.Coupon added = coupon("新客满30减3");
        assertEquals("3", added.price);
        assertEquals("40", added.total);
        assertEquals("30", added.price_limit);
        // grant_limit is not on the form and is stored as "0".
        assertEquals("0", added.grant_limit);
        assertEquals("10", added.validtime);

        // The edit screen takes the coupon as a bean extra, so the stored coupon's fields are
        // copied into a new bean.
        CouponListData.CouponlistBean bean = new CouponListData.CouponlistBean();
        bean.setId(added.id);
        bean.setName(added.name);
        bean.setPrice(added.price);
        bean.setTotal(added.total);
        bean.setValidtime(added.validtime);
        bean.setPrice_limit(added.price_limit);
        bean.setGrant_limit(added.grant_limit);
        EditAutoCouponActivity edit = Robolectric.buildActivity(EditAutoCouponActivity.class,
                new Intent(host, EditAutoCouponActivity.class).putExtra(EditAutoCouponActivity.EXTRA_COUPON, bean))
                .setup().get();
        edit.findViewById(R.id.rl_total).performClick();
        FieldEditActivity field = next(FieldEditActivity.class);
        text(field, R.id.editText, "60");
        shadowOf(field).clickMenuItem(R.id.complete);
        answer(edit, field);
        // Changing only the total leaves price_limit at 30, which is checked below.
        waitFor(() -> "60".equals(coupon("新客满30减3").total));
        waitFor(() -> texts(edit).contains("60"));
        assertEquals("30", coupon("新客满30减3").price_limit);
    }

    /** The grant rule kinds as inputs (CouponRulesActivity, which nothing opens: started by its intent). */
    @Test
    public void showsTheGrantRuleKindsAsInputs() {
        MainActivity main = loggedInMain();
        CouponRulesActivity rules = Robolectric.buildActivity(CouponRulesActivity.class,
                new Intent(main, CouponRulesActivity.class)).setup().get();
        LinearLayout container = (LinearLayout) rules.findViewById(R.id.container);
        // The kinds arrive after the screen starts, so the test waits for the two inputs before
        // reading their prefixes.
        waitFor(() -> container.getChildCount() == 2);
        assertEquals("消费满多少元赠送", ((EnhancedEditText) container.getChildAt(0)).getPrefixText());
        assertEquals("充值满多少元赠送", ((EnhancedEditText) container.getChildAt(1)).getPrefixText());
    }
}
