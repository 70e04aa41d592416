/*
 * Tests the follow-shop and first-order coupon settings screens against the ShopServer store's
 * settings record, which setting() reads. Both flows pick the seeded coupon 满50减5元 from the coupon
 * list and hand each finished screen's result back up the chain with CouponTest's helpers,
 * innermost first. The first test also turns the follow switch off and refreshes the QR code. The
 * second saves the first-order coupon and switch with one button press.
 */
package com.torterex.kewuyou.modules.coupon;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.modules.coupon.CouponTest.answer;
import static com.torterex.kewuyou.modules.coupon.CouponTest.confirm;
import static com.torterex.kewuyou.modules.coupon.CouponTest.tapRow;
import static com.torterex.kewuyou.modules.coupon.CouponTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.common.FieldEditActivity;
import com.torterex.kewuyou.modules.coupon.ui.CouponListNewActivity;
import com.torterex.kewuyou.modules.coupon.ui.FirstCouponSetActivity;
import com.torterex.kewuyou.modules.coupon.ui.FocusShopSendCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kwyserver.ShopServer;
import kwyserver.Store;

/** The More grid's 关注送券 (follow-shop coupon) and 点餐送券 (first-order coupon). */
@RunWith(RobolectricTestRunner.class)
public class CouponGiftSettingsTest {

    /**
     * This is always the store's first settings entry; if there is none, get(0) throws.
     */
    private static Store.CouponSetting setting() {
        return ShopServer.store().coupon_settings.get(0);
    }

    @Test
    public void setsTheFollowShopCouponSwitchesItAndRefreshesTheQrCode() {
        FocusShopSendCouponActivity focus = openFromMore(loggedInMain(), "关注送券", FocusShopSendCouponActivity.class);
        waitFor(() -> focus.findViewById(R.id.btn_empty).isShown());
        focus.findViewById(R.id.btn_empty).performClick();
        CouponListNewActivity list = next(CouponListNewActivity.class);
        tapRow(list, "满50减5元", false);
        FieldEditActivity count = next(FieldEditActivity.class);
        text(count, R.id.editText, "20");
        shadowOf(count).clickMenuItem(R.id.complete);
        // Results go back innermost first: the count editor's result goes to the list, then the
        // list's result goes to the settings screen. This way the list has handled the count
        // before its own result is passed on.
        answer(list, count);
        answer(focus, list);
        waitFor(() -> texts(focus).contains("满50减5元") && texts(focus).contains("20"));
        // The seeded coupon's id is "1", and the count 20 shows beside its name.
        assertEquals("1", setting().subscribe_coupon_id);
        assertEquals("开启", setting().subscribe_status);

        ((CompoundButton) focus.findViewById(R.id.switchButton)).setChecked(false);
        // Flipping the switch by itself writes 关闭 to the store; no save step is involved.
        waitFor(() -> "关闭".equals(setting().subscribe_status));

        // The old code is kept so the test can prove the refresh replaced it. The refresh button
        // stays enabled while the switch is off.
        String oldQr = setting().qr_overdue;
        View refresh = focus.findViewById(R.id.btn_reget_qr);
        assertEquals(true, refresh.isEnabled());
        refresh.performClick();
        waitFor(() -> !oldQr.equals(setting().qr_overdue));
        // The new code must also show on screen, not only in the store.
        waitFor(() -> texts(focus).contains(setting().qr_overdue));
        assertNotEquals(oldQr, setting().qr_overdue);
    }

    @Test
    public void setsTheFirstOrderCoupon() {
        FirstCouponSetActivity first = openFromMore(loggedInMain(), "点餐送券", FirstCouponSetActivity.class);
        settle();
        first.findViewById(R.id.rl_coupon_select).performClick();
        CouponListNewActivity list = next(CouponListNewActivity.class);
        tapRow(list, "满50减5元", false);
        // Here picking the row raises a dialog whose positive button confirms the choice, where
        // the follow-shop flow opened a count editor instead.
        confirm();
        answer(first, list);
        waitFor(() -> texts(first).contains("满50减5元"));
        ((CompoundButton) first.findViewById(R.id.switchButton)).setChecked(true);
        // Saving finishes the screen, and the store is checked only after that: it should hold
        // coupon id "1" and 开启.
        first.findViewById(R.id.btn_save).performClick();
        waitFor(first::isFinishing);
        assertEquals("1", setting().dinner_coupon_id);
        assertEquals("开启", setting().dinner_status);
    }
}
