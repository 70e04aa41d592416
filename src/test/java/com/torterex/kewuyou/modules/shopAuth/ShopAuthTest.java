/*
 * Fills in and submits the merchant certification form reached from the More grid. The form helper
 * types every text field and ticks the agreement. The first test then picks the bank, city and
 * branch through their picker screens, uploads a picture into each image slot, and submits. It
 * checks the auth record the shop server stored. The second test types the picker fields directly,
 * uses a different ID number, and expects the form to refuse it with nothing sent.
 */
package com.torterex.kewuyou.modules.shopAuth;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static com.torterex.kewuyou.modules.Authorization.AuthorizationTest.confirmCity;
import static com.torterex.kewuyou.modules.Authorization.AuthorizationTest.pick;
import static com.torterex.kewuyou.modules.Authorization.AuthorizationTest.picture;
import static com.torterex.kewuyou.modules.Authorization.AuthorizationTest.addInEditor;
import static com.torterex.kewuyou.modules.Authorization.AuthorizationTest.uploadInto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.activity.ShopAuthActivity;
import com.torterex.kewuyou.modules.common.ImageEditActivity;
import com.torterex.kewuyou.modules.shopAuth.ui.BankListActivity;
import com.torterex.kewuyou.modules.shopAuth.ui.SubBankListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ShopAuthTest {

    /**
     * Used as the bank account holder's ID in every form and as the main ID number in the accepted
     * case; the refusal test replaces only eet_id_no.
     */
    private static final String ID_NO = "11010519491231002X";

    private static void type(ShopAuthActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Counts the stored auth records under the store's lock, so polling from waitFor does not read
     * the list while code holding that lock changes it.
     */
    private static int auths() {
        synchronized (ShopServer.store()) {
            return ShopServer.store().kwy_auths.size();
        }
    }

    /** 商家认证 from the More grid, the typed fields filled in, the agreement ticked. */
    private static ShopAuthActivity form(String idNo) {
        ShopAuthActivity auth = openFromMore(loggedInMain(), "商家认证", ShopAuthActivity.class);
        // The form is given time to settle before any field is typed, so nothing the screen loads
        // overwrites the typed text.
        settle();
        type(auth, R.id.eet_merchant_full_name, "深圳可味餐饮有限公司");
        type(auth, R.id.eet_merchant_short_name, "可味小馆");
        type(auth, R.id.eet_business_license, "91440300MA5XXXXX1");
        type(auth, R.id.eet_artificial_person, "张可");
        type(auth, R.id.eet_id_no, idNo);
        type(auth, R.id.eet_name, "张可");
        type(auth, R.id.eet_bank_account_id_no, ID_NO);
        type(auth, R.id.eet_bank_card_no, "6225880000000001");
        type(auth, R.id.eet_tel, "13800000000");
        type(auth, R.id.eet_ali_account, "zhangke@example.com");
        ((CheckBox) auth.findViewById(R.id.ck_agree)).setChecked(true);
        return auth;
    }

    @Test
    public void certifyTheShopWithAPersonalAccount() throws Exception {
        ShopAuthActivity auth = form(ID_NO);
        // Choosing the personal account type is what makes the stored bank_account_type "2" below.
        auth.findViewById(R.id.ck_personal).performClick();
        pick(auth, R.id.eet_bank_name, BankListActivity.class, "招商银行");
        auth.findViewById(R.id.eet_bank_city).performClick();
        // The city picker's fragments sit either under the first fragment's child manager or, when
        // that list is empty, under the activity's own manager, and confirmCity is given whichever
        // one holds them.
        confirmCity(auth.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().isEmpty()
                ? auth.getSupportFragmentManager() : auth.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager());
        pick(auth, R.id.eet_sub_bank, SubBankListActivity.class, "招商银行深圳市南山区支行");

        File picture = picture();
        // The same picture file goes into five single-image slots through the shared upload
        // helper.
        for (int id : new int[]{R.id.front_image, R.id.background_image, R.id.business_image, R.id.main_image, R.id.bank_image}) {
            uploadInto(auth, auth.findViewById(id), picture);
        }
        // The store picture slot opens an image editor instead; its result is forwarded to the
        // form by hand because Robolectric does not deliver it.
        auth.findViewById(R.id.store_image).performClick();
        ImageEditActivity images = next(ImageEditActivity.class);
        addInEditor(images, picture);
        shadowOf(auth).receiveResult(images.getIntent(), shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());

        shadowOf(auth).clickMenuItem(R.id.upload);
        // Submitting from the menu sends the form asynchronously, so the test waits until exactly
        // one auth record is stored.
        waitFor(() -> auths() == 1);
        Store.KwyAuth sent;
        synchronized (ShopServer.store()) {
            sent = ShopServer.store().kwy_auths.get(0);
        }
        assertEquals("审核中", sent.status);
        // The stored fields keep the form's values as strings, including the branch code chosen
        // through the sub-bank picker.
        assertEquals("2", sent.fields.get("bank_account_type"));
        assertEquals("1-10101", sent.fields.get("cnap"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting the result dialog closes the form.
        assertTrue(auth.isFinishing());
    }

    @Test
    public void anInvalidIdNumberIsRefused() {
        ShopAuthActivity auth = form("110105194912310021");
        // The three picker fields are typed directly, so the only invalid input left is the ID
        // number.
        type(auth, R.id.eet_bank_name, "招商银行");
        type(auth, R.id.eet_bank_city, "广东省深圳市南山区");
        type(auth, R.id.eet_sub_bank, "招商银行深圳市南山区支行");
        shadowOf(auth).clickMenuItem(R.id.upload);
        settle();
        // The refusal is shown as an error on the ID field, and no auth record reaches the server.
        assertNotNull(((EditText) auth.findViewById(R.id.eet_id_no)).getError());
        assertEquals(0, auths());
    }
}
